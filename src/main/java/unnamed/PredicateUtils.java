/*
 * Static helpers for androidx.core.util.Predicate. and, or and negate wrap predicates in
 * CombinedPredicate2, CombinedPredicate or NegatedPredicate, while testAnd, testOr and testNegate
 * hold the short-circuit evaluation. isEqualTo, isNull, objectEquals and not support equality and
 * negation predicates.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.core.util.Predicate;

import j$.util.Objects;

public final class PredicateUtils {
    @SuppressLint({"MissingNullability"})
    public static Predicate and(Predicate predicate, @SuppressLint("MissingNullability") Predicate predicate2) {
        // The second predicate is null-checked here, so a null argument throws at composition time
        // and not later.
        Objects.requireNonNull(predicate2);
        return new CombinedPredicate2(predicate, predicate2);
    }

    @SuppressLint({"MissingNullability"})
    public static Predicate negate(Predicate predicate) {
        return new NegatedPredicate(predicate);
    }

    @SuppressLint({"MissingNullability"})
    public static Predicate or(Predicate predicate, @SuppressLint("MissingNullability") Predicate predicate2) {
        Objects.requireNonNull(predicate2);
        return new CombinedPredicate(predicate, predicate2);
    }

    public static boolean testAnd(Predicate predicate, Predicate predicate2, Object obj) {
        // If the first test is false, predicate2 is never evaluated.
        return predicate.test(obj) && predicate2.test(obj);
    }

    public static boolean testNegate(Predicate predicate, Object obj) {
        return !predicate.test(obj);
    }

    public static boolean testOr(Predicate predicate, Predicate predicate2, Object obj) {
        // If the first test is true, predicate2 is never evaluated.
        return predicate.test(obj) || predicate2.test(obj);
    }

    @SuppressLint({"MissingNullability"})
    public static <T> Predicate<T> isEqualTo(@SuppressLint("MissingNullability") Object obj) {
        // A null target gets a DefaultPredicate; any other target gets a ValuePredicate holding
        // obj.
        return obj == null ? new DefaultPredicate() : new ValuePredicate(obj);
    }

    public static boolean isNull(Object obj) {
        return Objects.isNull(obj);
    }

    public static boolean objectEquals(Object obj, Object obj2) {
        // Throws NullPointerException when obj is null.
        return obj.equals(obj2);
    }

    @SuppressLint({"MissingNullability"})
    public static <T> Predicate<T> not(@SuppressLint("MissingNullability") Predicate<? super T> predicate) {
        // A null predicate throws here, before negate is reached.
        Objects.requireNonNull(predicate);
        return (Predicate<T>) predicate.negate();
    }
}
