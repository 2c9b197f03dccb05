/*
 * An androidx Predicate made from two predicates. Its test passes both predicates and the argument
 * to PredicateUtils.testOr, and its and, negate and or methods wrap this instance through the
 * matching PredicateUtils helpers.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    /**
     * Both stored predicates are fixed at construction and are always passed in constructor order.
     */
    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate(Predicate predicate, Predicate predicate2) {
        this.first = predicate;
        this.second = predicate2;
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

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        return PredicateUtils.testOr(this.first, this.second, obj);
    }
}
