/*
 * Captures a source class, a target class and a cglib Converter so that a BeanCopierCache lookup
 * can run later as a Hutool Func0.
 */
package unnamed;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.extra.cglib.BeanCopierCache;

import net.sf.cglib.core.Converter;

public final class BeanCopierSupplier implements Func0 {

    public final Class sourceClass;
    public final Class targetClass;
    public final Converter converter;

    public  BeanCopierSupplier(Class sourceClass, Class targetClass,
                               Converter converter) {
        this.sourceClass = sourceClass;
        this.targetClass = targetClass;
        this.converter = converter;
    }

    @Override
    public final Object call() {
        // Each call passes the three captured fields unchanged to BeanCopierCache.a; this object
        // does not store the result.
        return BeanCopierCache.a(this.sourceClass, this.targetClass, this.converter);
    }

    @Override
    public Object callWithRuntimeException() {
        return Func0Caller.callFunc0Unchecked(this);
    }
}
