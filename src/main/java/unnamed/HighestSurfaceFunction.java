/*
 * A Function that maps a DynamicScheme to what highestSurface on the stored MaterialDynamicColors
 * returns for it. The input is cast first, so a non-scheme throws ClassCastException. andThen and
 * compose chain through Function$_CC.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class HighestSurfaceFunction implements Function {
    public final MaterialDynamicColors dynamicColors;

    public HighestSurfaceFunction(MaterialDynamicColors materialDynamicColors) {
        this.dynamicColors = materialDynamicColors;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return this.dynamicColors.highestSurface((DynamicScheme) obj);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
