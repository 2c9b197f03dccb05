/*
 * Wraps one map-related copy step as a java.util.function.Consumer. It captures CopyOptions, a
 * HashSet, a target object and a Map. For each PropDesc it accepts, it calls the static
 * BeanCopier.a with those four values followed by the descriptor. All calls on one instance share
 * the same HashSet and Map.
 */
package unnamed;

import cn.hutool.core.bean.PropDesc;
import cn.hutool.core.bean.copier.BeanCopier;
import cn.hutool.core.bean.copier.CopyOptions;

import j$.util.function.Consumer$_CC;

import java.util.HashSet;
import java.util.Map;
import java.util.function.Consumer;

public final class MapPropertyCopyAction implements Consumer {
    public final CopyOptions copyOptions;
    public final HashSet hashSet;
    public final Object bean;
    public final Map map;

    public MapPropertyCopyAction(CopyOptions copyOptions, HashSet hashSet, Object bean, Map map) {
        this.copyOptions = copyOptions;
        this.hashSet = hashSet;
        this.bean = bean;
        this.map = map;
    }

    /**
     * The argument is cast to PropDesc, so any other type throws ClassCastException.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        BeanCopier.a(this.copyOptions, this.hashSet, this.bean, this.map, (PropDesc) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
