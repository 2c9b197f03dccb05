package unnamed;

import cn.hutool.core.util.ReflectUtil;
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
        // The input is passed on uncast, with the key as the field name.
        return ReflectUtil.getFieldValue(obj, this.key);
    }
}
