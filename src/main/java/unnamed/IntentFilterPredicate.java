/*
 * A java.util.function.Predicate over Intents that holds one Set. For each Intent tested, it
 * returns EmbeddingAdapter.e called with that Set and the Intent. and, negate and or follow the
 * standard Predicate combinators.
 */
package unnamed;

import android.content.Intent;

import androidx.window.embedding.EmbeddingAdapter;

import j$.util.function.Predicate$_CC;

import java.util.Set;
import java.util.function.Predicate;

public final class IntentFilterPredicate implements Predicate {
    public final Set set;

    public IntentFilterPredicate(Set set) {
        this.set = set;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    /**
     * The argument is cast to Intent, so a non-Intent value throws ClassCastException before
     * EmbeddingAdapter.e runs.
     */
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return EmbeddingAdapter.e(this.set, (Intent) obj);
    }
}
