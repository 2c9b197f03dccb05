/*
 * Joins two androidx Predicates into one whose test passes both of them and the value to
 * PredicateUtils.testAnd. The and, or and negate methods build further combinations through
 * PredicateUtils, with this object as the left side.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class CombinedPredicate2 implements Predicate {

    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate2(Predicate first, Predicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override
    public final boolean test(Object value) {
        return PredicateUtils.testAnd(this.first, this.second, value);
    }

}
