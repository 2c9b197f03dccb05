package com.dravelin.ivs.camera;

/**
 * Receives each preview frame. format 0 is NV21 (what both cameras deliver); LiveDetector takes
 * any other value as RGB888.
 */
public interface PreviewCallback {
    void onPreviewFrame(byte[] data, int format, int width, int height);
}
