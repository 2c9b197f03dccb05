/*
 * Binds one MaterialDynamicColors instance as a java.util.function.Function. apply casts its
 * argument to DynamicScheme and returns the result of the static MaterialDynamicColors.q, called
 * with the bound instance and that scheme.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicSchemeColorFunction6 implements Function {
    public final MaterialDynamicColors colors;

    public DynamicSchemeColorFunction6(MaterialDynamicColors materialDynamicColors) {
        this.colors = materialDynamicColors;
    }

    /**
     * A non-DynamicScheme argument throws ClassCastException before q runs; andThen and compose
     * follow the standard Function contract.
     */
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return MaterialDynamicColors.q(this.colors, (DynamicScheme) obj);
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
