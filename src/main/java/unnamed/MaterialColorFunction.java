/*
 * A java.util.function.Function that maps a DynamicScheme through MaterialDynamicColors.C with the
 * held colors. Its andThen and compose use the desugared default implementations, so it chains
 * like any Function.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class MaterialColorFunction implements Function {
    public final MaterialDynamicColors colors;

    public MaterialColorFunction(MaterialDynamicColors colors) {
        this.colors = colors;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object scheme) {
        // Input that is not a DynamicScheme fails with ClassCastException.
        return MaterialDynamicColors.C(this.colors, (DynamicScheme) scheme);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
