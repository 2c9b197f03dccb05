/*
 * A Func0 that, when called, passes its held class to EnumConverter.e; the unchecked variant
 * routes through Func0Caller.callFunc0Unchecked with this supplier.
 */
package unnamed;

import cn.hutool.core.convert.impl.EnumConverter;
import cn.hutool.core.lang.func.Func0;

public final class EnumClassSupplier implements Func0 {

    public final Class type;

    public EnumClassSupplier(Class type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        return EnumConverter.e(this.type);
    }

    @Override
    public Object callWithRuntimeException() {
        return Func0Caller.callFunc0Unchecked(this);
    }
}
