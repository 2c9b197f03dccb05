/*
 * A stateless Predicate whose test casts its argument to ComponentName and forwards it to
 * IntentSanitizer.Builder.d, so a non-ComponentName argument throws ClassCastException.
 * Combinators go through PredicateUtils.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {

    @Override
    public final boolean test(Object name) {
        return IntentSanitizer.Builder.d((ComponentName) name);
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
