/*
 * Holds a value and tests other objects against it with PredicateUtils.objectEquals, the stored
 * value first; the combining methods wrap this through PredicateUtils.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class ValuePredicate implements Predicate {

    public final Object value;

    public ValuePredicate(Object value) {
        this.value = value;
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
    public final boolean test(Object other) {
        return PredicateUtils.objectEquals(this.value, other);
    }

}
