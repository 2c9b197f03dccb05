/*
 * Wraps one property-copy step as a java.util.function.Consumer. It holds a BeanCopier, a HashSet,
 * CopyOptions, a ValueProvider and a target object. For each PropDesc it receives, it passes all
 * five values and that descriptor to the static BeanCopier.b. Every call on one instance uses the
 * same HashSet.
 */
package unnamed;

import cn.hutool.core.bean.PropDesc;
import cn.hutool.core.bean.copier.BeanCopier;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.bean.copier.ValueProvider;

import j$.util.function.Consumer$_CC;

import java.util.HashSet;
import java.util.function.Consumer;

public final class BeanPropertyCopyAction implements Consumer {
    public final BeanCopier beanCopier;
    public final HashSet hashSet;
    public final CopyOptions copyOptions;
    public final ValueProvider valueProvider;
    public final Object bean;

    public BeanPropertyCopyAction(BeanCopier beanCopier, HashSet hashSet, CopyOptions copyOptions, ValueProvider valueProvider, Object bean) {
        this.beanCopier = beanCopier;
        this.hashSet = hashSet;
        this.copyOptions = copyOptions;
        this.valueProvider = valueProvider;
        this.bean = bean;
    }

    /**
     * The argument is cast to PropDesc, so any other type throws ClassCastException before
     * BeanCopier.b runs.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        BeanCopier.b(this.beanCopier, this.hashSet, this.copyOptions, this.valueProvider, this.bean, (PropDesc) obj);
    }

    /**
     * Per the standard Consumer.andThen contract, the returned consumer runs this action first and
     * then the given one.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
