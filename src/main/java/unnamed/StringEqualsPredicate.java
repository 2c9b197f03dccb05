/*
 * An androidx Predicate that matches inputs equal to a stored string; composition goes through
 * PredicateUtils.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class StringEqualsPredicate implements Predicate {
    public final String value;

    public StringEqualsPredicate(String str) {
        this.value = str;
    }

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The cast rejects a non-String input with ClassCastException. A null input casts fine and
        // yields false, while a null stored value throws NullPointerException.
        return this.value.equals((String) obj);
    }
}
