/*
 * Builds a BeanDesc for a stored class, with each call constructing a new BeanDesc.
 * callWithRuntimeException hands this supplier to Func0Caller rather than calling call itself.
 */
package unnamed;

import cn.hutool.core.bean.BeanDesc;
import cn.hutool.core.lang.func.Func0;

public final class BeanTypeSupplier implements Func0 {
    public final Class beanClass;

    public BeanTypeSupplier(Class cls) {
        this.beanClass = cls;
    }

    @Override
    public Object callWithRuntimeException() {
        return Func0Caller.callFunc0Unchecked(this);
    }

    @Override // cn.hutool.core.lang.func.Func0
    public final Object call() {
        return new BeanDesc(this.beanClass);
    }
}
