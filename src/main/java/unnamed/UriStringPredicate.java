/*
 * A Predicate that holds one String. Its test casts the argument to Uri and passes both to
 * IntentSanitizer.Builder.n, so a non-Uri argument throws ClassCastException. Its combinators use
 * PredicateUtils with this predicate.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriStringPredicate implements Predicate {

    public final String action;

    public UriStringPredicate(String action) {
        this.action = action;
    }

    @Override
    public final boolean test(Object uri) {
        return IntentSanitizer.Builder.n(this.action, (Uri) uri);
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
