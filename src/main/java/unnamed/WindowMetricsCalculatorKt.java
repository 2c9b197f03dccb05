package unnamed;

import androidx.annotation.RestrictTo;
import androidx.window.core.ExperimentalWindowApi;
import androidx.window.layout.WindowMetricsCalculator;
import androidx.window.layout.WindowMetricsCalculatorDecorator;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * Static entry points forwarding to the WindowMetricsCalculator companion, so Java callers need no
 * companion reference.
 */
public final class WindowMetricsCalculatorKt {

    // Reads the companion instance when this class is initialised.
    static {
        WindowMetricsCalculator.Companion companion = WindowMetricsCalculator.Companion;
    }

    /**
     * Get the {@link WindowMetricsCalculator} reference provided by
     * {@link WindowMetricsCalculator#getOrCreate()}
     */
    @JvmStatic
    @NotNull
    public static WindowMetricsCalculator getOrCreate() {
        return WindowMetricsCalculator.Companion.getOrCreate();
    }

    /**
     * Overrides the platform [WindowMetricsCalculator] with a provided [decorator]. This
     * allows to decorate [WindowMetricsCalculator] with different methods.
     */
    @JvmStatic
    @ExperimentalWindowApi
    @RestrictTo(RestrictTo.Scope.TESTS)
    public static void overrideDecorator(@NotNull WindowMetricsCalculatorDecorator decorator) {
        // Test-only; the decorator is handed to the companion unchanged.
        WindowMetricsCalculator.Companion.overrideDecorator(decorator);
    }

    /**
     * Test-only counterpart of overrideDecorator; call it after a test that installed a decorator.
     */
    @JvmStatic
    @ExperimentalWindowApi
    @RestrictTo(RestrictTo.Scope.TESTS)
    public static void reset() {
        WindowMetricsCalculator.Companion.reset();
    }
}
