// Stand-in for Huawei Scan Kit's HmsScan (not served by any registry here; Huawei's repository only):
// one decoded code, and the code-type flags a scan may ask for.
package com.huawei.hms.ml.scan;

public class HmsScan {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int PDF417_SCAN_TYPE = 1 << 1;

    private final String showResult;

    public HmsScan(String showResult) {
        this.showResult = showResult;
    }

    /**
     * The text to show for the code: its content, or for structured codes (Wi-Fi, contacts and the
     * like) their readable form when the scan asked to parse results.
     */
    public String getShowResult() {
        return showResult;
    }
}
