/*
 * Adapts a DefaultCameraScan into a CameraX ImageAnalysis.Analyzer. Each frame handed to analyze
 * goes, together with the stored scan, to DefaultCameraScan.c. The other three Analyzer methods
 * pass this analyzer to AnalyzerDefaults, so resolution, coordinate system and transform handling
 * come from there and not from the scan.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.king.zxing.DefaultCameraScan;

public final class CameraScanAnalyzer implements ImageAnalysis.Analyzer {
    public final DefaultCameraScan scan;

    public CameraScanAnalyzer(DefaultCameraScan defaultCameraScan) {
        this.scan = defaultCameraScan;
    }

    @Override // androidx.camera.core.ImageAnalysis.Analyzer
    public final void analyze(ImageProxy imageProxy) {
        DefaultCameraScan.c(this.scan, imageProxy);
    }

    @Override // androidx.camera.core.ImageAnalysis.Analyzer
    public Size getDefaultTargetResolution() {
        return AnalyzerDefaults.getDefaultTargetResolution(this);
    }

    @Override // androidx.camera.core.ImageAnalysis.Analyzer
    public int getTargetCoordinateSystem() {
        return AnalyzerDefaults.getTargetCoordinateSystem(this);
    }

    @Override // androidx.camera.core.ImageAnalysis.Analyzer
    public void updateTransform(Matrix matrix) {
        AnalyzerDefaults.updateTransform(this, matrix);
    }
}
