/*
 * A Function that maps an Hct color through TemperatureCache.a with the held cache. Input that is
 * not an Hct throws ClassCastException, and andThen and compose use the desugared Function
 * defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class TemperatureCacheFunction implements Function {
    public final TemperatureCache cache;

    public TemperatureCacheFunction(TemperatureCache cache) {
        this.cache = cache;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object hct) {
        return TemperatureCache.a(this.cache, (Hct) hct);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
