package unnamed;

import cn.hutool.core.collection.IterUtil;
import cn.hutool.core.lang.func.Func1;

/**
 * Lookup bound to one key string.
 */
public final class IterableLookupFunction implements Func1 {
    public final String key;

    public IterableLookupFunction(String str) {
        this.key = str;
    }

    @Override
    public Object callWithRuntimeException(Object obj) {
        return FuncUtil.callUnchecked(this, obj);
    }

    @Override // cn.hutool.core.lang.func.Func1
    public final Object call(Object obj) {
        // The key goes first, and the input is passed on uncast.
        return IterUtil.h(this.key, obj);
    }
}
