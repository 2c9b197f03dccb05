/*
 * A Predicate over reflected methods that is true when ModifierUtil.isStatic reports the Method as
 * static; and, or and negate use the Predicate$_CC defaults.
 */
package unnamed;

import cn.hutool.core.util.ModifierUtil;

import j$.util.function.Predicate$_CC;

import java.lang.reflect.Method;
import java.util.function.Predicate;

public final class StaticMethodPredicate implements Predicate {

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object method) {
        // An input that is not a Method fails the cast with ClassCastException.
        return ModifierUtil.isStatic((Method) method);
    }

}
