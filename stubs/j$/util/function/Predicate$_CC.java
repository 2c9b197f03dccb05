// Stand-in for the desugared library's j$.util.function.Predicate$-CC (default-method companion made by D8 at
// dex time; no registry serves it): the called members, each handing on to java.util.function.Predicate's own
// default through a plain view of the given predicate.
package j$.util.function;

import java.util.function.Predicate;

public final class Predicate$_CC {
    private Predicate$_CC() {
    }

    public static <T> Predicate<T> $default$and(Predicate<T> self, Predicate<? super T> other) {
        Predicate<T> plain = self::test;
        return plain.and(other);
    }

    public static <T> Predicate<T> $default$negate(Predicate<T> self) {
        Predicate<T> plain = self::test;
        return plain.negate();
    }

    public static <T> Predicate<T> $default$or(Predicate<T> self, Predicate<? super T> other) {
        Predicate<T> plain = self::test;
        return plain.or(other);
    }
}
