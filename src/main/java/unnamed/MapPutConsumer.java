/*
 * Adapts a map into a BiConsumer. accept casts each key to String and passes it, with the value
 * and the map, to HttpRequest.a.
 */
package unnamed;

import cn.hutool.http.HttpRequest;

import j$.util.function.BiConsumer$_CC;

import java.util.Map;
import java.util.function.BiConsumer;

public final class MapPutConsumer implements BiConsumer {
    public final Map map;

    public  MapPutConsumer(Map map) {
        this.map = map;
    }

    @Override
    public final void accept(Object key, Object value) {
        HttpRequest.a(this.map, (String) key, value);
    }

    public BiConsumer andThen(BiConsumer consumer) {
        return BiConsumer$_CC.$default$andThen(this, consumer);
    }

}
