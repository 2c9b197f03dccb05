/*
 * Wraps one androidx Predicate and tests values by passing it and the value to
 * PredicateUtils.testNegate. The and, or and negate methods hand this object to PredicateUtils to
 * build further combinations.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class NegatedPredicate implements Predicate {
    public final Predicate predicate;

    public NegatedPredicate(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    @Override
    public final boolean test(Object value) {
        return PredicateUtils.testNegate(this.predicate, value);
    }

}
