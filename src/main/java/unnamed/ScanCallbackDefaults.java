package unnamed;

import com.king.zxing.CameraScan;

/**
 * Static form of OnScanResultCallback's default failure callback. It runs the library's own
 * default through a plain view of the callback that overrides nothing but onScanResultCallback.
 */
public final class ScanCallbackDefaults {

    public static void onScanResultFailure(CameraScan.OnScanResultCallback callback) {
        CameraScan.OnScanResultCallback plain = callback::onScanResultCallback;
        plain.onScanResultFailure();
    }
}
