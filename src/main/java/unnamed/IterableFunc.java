/*
 * A stateless Func1 that passes its argument to IterUtil.g; the unchecked call goes through
 * FuncUtil.callUnchecked with this.
 */
package unnamed;

import cn.hutool.core.collection.IterUtil;
import cn.hutool.core.lang.func.Func1;

public final class IterableFunc implements Func1 {

    @Override
    public final Object call(Object it) {
        return IterUtil.g(it);
    }

    @Override
    public Object callWithRuntimeException(Object it) {
        return FuncUtil.callUnchecked(this, it);
    }
}
