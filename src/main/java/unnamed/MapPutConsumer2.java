/*
 * A BiConsumer bound to a Map. Each accept casts both arguments to CharSequence and passes them
 * with the map to HttpUtil.a. andThen chains through BiConsumer$_CC.
 */
package unnamed;

import cn.hutool.http.HttpUtil;

import j$.util.function.BiConsumer$_CC;

import java.util.Map;
import java.util.function.BiConsumer;

public final class MapPutConsumer2 implements BiConsumer {
    public final Map map;

    public MapPutConsumer2(Map map) {
        this.map = map;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        HttpUtil.a(this.map, (CharSequence) obj, (CharSequence) obj2);
    }

    public BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer$_CC.$default$andThen(this, biConsumer);
    }
}
