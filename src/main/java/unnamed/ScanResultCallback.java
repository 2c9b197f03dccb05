/*
 * Connects a ScannerActivity to CameraScan.OnScanResultCallback. Each Result goes, together with
 * the activity, to ScannerActivity.onScanResult, and the boolean it returns is passed back
 * unchanged. Failures are forwarded to ScanCallbackDefaults.
 */
package unnamed;

import com.eltano.app.tax.ui.activity.ScannerActivity;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;

public final class ScanResultCallback implements CameraScan.OnScanResultCallback {
    public final ScannerActivity activity;

    public ScanResultCallback(ScannerActivity scannerActivity) {
        this.activity = scannerActivity;
    }

    @Override // com.king.zxing.CameraScan.OnScanResultCallback
    public final boolean onScanResultCallback(Result result) {
        return ScannerActivity.onScanResult(this.activity, result);
    }

    @Override // com.king.zxing.CameraScan.OnScanResultCallback
    public void onScanResultFailure() {
        ScanCallbackDefaults.onScanResultFailure(this);
    }
}
