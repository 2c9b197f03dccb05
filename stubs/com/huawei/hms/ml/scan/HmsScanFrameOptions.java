// Stand-in for Huawei Scan Kit's HmsScanFrameOptions (not served by any registry here; Huawei's
// repository only): which code types to look for, whether to return several codes, whether to parse
// structured results, and photo mode (a still picture, decoded with more effort).
package com.huawei.hms.ml.scan;

public class HmsScanFrameOptions {
    private final int scanTypes;
    private final boolean multiMode;
    private final boolean parseResult;
    private final boolean photoMode;

    private HmsScanFrameOptions(Creator creator) {
        scanTypes = creator.scanTypes;
        multiMode = creator.multiMode;
        parseResult = creator.parseResult;
        photoMode = creator.photoMode;
    }

    public int getScanTypes() {
        return scanTypes;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isParseResult() {
        return parseResult;
    }

    public boolean isPhotoMode() {
        return photoMode;
    }

    public static class Creator {
        private int scanTypes = HmsScan.QRCODE_SCAN_TYPE | HmsScan.PDF417_SCAN_TYPE;
        private boolean multiMode = false;
        private boolean parseResult = true;
        private boolean photoMode = false;

        public Creator setHmsScanTypes(int scanTypes) {
            this.scanTypes = scanTypes;
            return this;
        }

        public Creator setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        public Creator setParseResult(boolean parseResult) {
            this.parseResult = parseResult;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions(this);
        }
    }
}
