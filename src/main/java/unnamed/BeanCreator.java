/*
 * Packs a class and a boolean into a hutool Func0 whose call passes both to BeanUtil.b.
 * callWithRuntimeException hands this object to Func0Caller instead of invoking call directly.
 */
package unnamed;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.func.Func0;

public final class BeanCreator implements Func0 {
    public final Class beanClass;
    public final boolean flag;

    public BeanCreator(Class cls, boolean z) {
        this.beanClass = cls;
        this.flag = z;
    }

    @Override
    public Object callWithRuntimeException() {
        return Func0Caller.callFunc0Unchecked(this);
    }

    @Override // cn.hutool.core.lang.func.Func0
    public final Object call() {
        return BeanUtil.b(this.beanClass, this.flag);
    }
}
