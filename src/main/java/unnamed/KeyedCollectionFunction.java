/*
 * A Function bound to one String key. Its apply passes the key and the given object to CollUtil.c,
 * and its andThen and compose come from the desugared Function defaults.
 */
package unnamed;

import cn.hutool.core.collection.CollUtil;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class KeyedCollectionFunction implements Function {
    public final String key;

    public KeyedCollectionFunction(String key) {
        this.key = key;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object map) {
        return CollUtil.c(this.key, map);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
