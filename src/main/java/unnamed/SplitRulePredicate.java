/*
 * A java.util.function.Predicate over android.util.Pair values that binds an EmbeddingAdapter and
 * a Set. test returns EmbeddingAdapter.d called with the adapter, the set and the tested Pair, in
 * that order. and, negate and or follow the standard Predicate combinators.
 */
package unnamed;

import android.util.Pair;

import androidx.window.embedding.EmbeddingAdapter;

import j$.util.function.Predicate$_CC;

import java.util.Set;
import java.util.function.Predicate;

public final class SplitRulePredicate implements Predicate {
    public final EmbeddingAdapter adapter;
    public final Set set;

    public SplitRulePredicate(EmbeddingAdapter embeddingAdapter, Set set) {
        this.adapter = embeddingAdapter;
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
     * The argument is cast to Pair, so any other type throws ClassCastException before
     * EmbeddingAdapter.d runs.
     */
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return EmbeddingAdapter.d(this.adapter, this.set, (Pair) obj);
    }
}
