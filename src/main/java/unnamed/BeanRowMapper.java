/*
 * Binds a BeanRowHandler and a bean class into a Hutool Func1 that passes each row, with both, to
 * BeanRowHandler.a.
 */
package unnamed;

import cn.hutool.core.lang.func.Func1;
import cn.hutool.poi.excel.sax.handler.BeanRowHandler;

import java.util.List;

public final class BeanRowMapper implements Func1 {

    public final BeanRowHandler handler;
    public final Class beanClass;

    public BeanRowMapper(BeanRowHandler handler, Class beanClass) {
        this.handler = handler;
        this.beanClass = beanClass;
    }

    @Override
    public final Object call(Object row) {
        // The row must be a List, or the cast throws ClassCastException.
        return BeanRowHandler.a(this.handler, this.beanClass, (List) row);
    }

    @Override
    public Object callWithRuntimeException(Object row) {
        // FuncUtil.callUnchecked wraps any exception from call in a RuntimeException.
        return FuncUtil.callUnchecked(this, row);
    }
}
