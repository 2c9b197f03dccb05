// Stand-in for Huawei Scan Kit's HmsScanResult (not served by any registry here; Huawei's repository
// only): the codes found in a frame, none when nothing was found.
package com.huawei.hms.ml.scan;

public class HmsScanResult {
    private final HmsScan[] hmsScans;

    public HmsScanResult(HmsScan[] hmsScans) {
        this.hmsScans = hmsScans;
    }

    public HmsScan[] getHmsScans() {
        return hmsScans;
    }
}
