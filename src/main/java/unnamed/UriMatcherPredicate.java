/*
 * A Predicate over Uri values backed by a UriMatcher. Each test builds a fresh predicate with
 * UriMatcherCompat.asPredicate and applies it to the argument cast to Uri. Its negate, or and and
 * delegate to PredicateUtils.
 */
package unnamed;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class UriMatcherPredicate implements Predicate {
    public final UriMatcher matcher;

    public UriMatcherPredicate(UriMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public final boolean test(Object uri) {
        return UriMatcherCompat.asPredicate(this.matcher).test((Uri) uri);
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
