/*
 * Wraps a MaterialDynamicColors instance as a java.util.function.Function that passes each
 * DynamicScheme to MaterialDynamicColors.l1; andThen and compose come from the Function$_CC
 * defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class ZeroDynamicSchemeMapper3 implements Function {
    public final MaterialDynamicColors colors;

    public ZeroDynamicSchemeMapper3(MaterialDynamicColors colors) {
        this.colors = colors;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme makes the cast throw ClassCastException before
        // l1 runs, while null passes the cast.
        return MaterialDynamicColors.l1(this.colors, (DynamicScheme) scheme);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }

}
