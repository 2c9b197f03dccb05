/*
 * A Predicate bound to a class and an inner predicate. Its test passes both, together with the
 * tested object, to IntentSanitizer.Builder.p. Its negate, or and and build combinations through
 * PredicateUtils, with this predicate as one side.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ClassPredicate implements Predicate {
    public final Class clazz;

    public final Predicate predicate;

    public ClassPredicate(Class clazz, Predicate predicate) {
        this.clazz = clazz;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object component) {
        return IntentSanitizer.Builder.p(this.clazz, this.predicate, component);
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
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }
}
