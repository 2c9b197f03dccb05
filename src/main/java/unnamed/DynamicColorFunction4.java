/*
 * Exposes MaterialDynamicColors.e0 as a java.util.function.Function. apply casts its input to
 * DynamicScheme, throwing ClassCastException for anything else, and passes it with the stored
 * MaterialDynamicColors. andThen and compose produce composed functions via Function$_CC, so this
 * step runs before or after the given function respectively.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicColorFunction4 implements Function {
    public final MaterialDynamicColors dynamicColors;

    public DynamicColorFunction4(MaterialDynamicColors materialDynamicColors) {
        this.dynamicColors = materialDynamicColors;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return MaterialDynamicColors.e0(this.dynamicColors, (DynamicScheme) obj);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
