package unnamed;

import android.graphics.Matrix;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;

/**
 * Static forms of ImageAnalysis.Analyzer's default methods. Each runs the library's own default
 * through a plain view of the analyzer that overrides nothing but analyze.
 */
public final class AnalyzerDefaults {

    public static Size getDefaultTargetResolution(ImageAnalysis.Analyzer analyzer) {
        ImageAnalysis.Analyzer plain = analyzer::analyze;
        return plain.getDefaultTargetResolution();
    }

    public static int getTargetCoordinateSystem(ImageAnalysis.Analyzer analyzer) {
        ImageAnalysis.Analyzer plain = analyzer::analyze;
        return plain.getTargetCoordinateSystem();
    }

    public static void updateTransform(ImageAnalysis.Analyzer analyzer, Matrix matrix) {
        ImageAnalysis.Analyzer plain = analyzer::analyze;
        plain.updateTransform(matrix);
    }
}
