/*
 * A stateless Predicate over Method objects. test casts the input, throwing ClassCastException for
 * non-methods, and returns what EnumConverter.f reports. Composition with and, negate and or is
 * delegated to Predicate$_CC.
 */
package unnamed;

import cn.hutool.core.convert.impl.EnumConverter;

import j$.util.function.Predicate$_CC;

import java.lang.reflect.Method;
import java.util.function.Predicate;

public final class MethodPredicateAlt implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return EnumConverter.f((Method) obj);
    }
}
