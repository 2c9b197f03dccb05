/*
 * A Func1 that casts each row to List and hands it, with the held MapRowHandler, to
 * MapRowHandler.a; a non-List row throws ClassCastException.
 */
package unnamed;

import cn.hutool.core.lang.func.Func1;
import cn.hutool.poi.excel.sax.handler.MapRowHandler;

import java.util.List;

public final class MapRowCallback implements Func1 {

    public final MapRowHandler handler;

    public MapRowCallback(MapRowHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object call(Object row) {
        return MapRowHandler.a(this.handler, (List) row);
    }

    @Override
    public Object callWithRuntimeException(Object list) {
        return FuncUtil.callUnchecked(this, list);
    }
}
