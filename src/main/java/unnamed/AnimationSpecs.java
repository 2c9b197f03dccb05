package unnamed;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;

public final class AnimationSpecs {

    /**
     * Always false for any spec passed in.
     */
    public static boolean isInfinite(VectorizedFiniteAnimationSpec spec) {
        return false;
    }

    /**
     * The three vectors reach getEndVelocity in the same order, so their roles are defined there.
     */
    public static AnimationVector getValueFromNanos(VectorizedFiniteAnimationSpec spec, AnimationVector first, AnimationVector second, AnimationVector third) {
        return VectorizedFiniteAnimationSpec.DefaultImpls.getEndVelocity(spec, first, second, third);
    }

    public static boolean hasInfiniteDuration(VectorizedFiniteAnimationSpec spec) {
        return isInfinite(spec);
    }

}
