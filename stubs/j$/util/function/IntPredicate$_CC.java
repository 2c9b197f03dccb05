// Stand-in for the desugared library's j$.util.function.IntPredicate$-CC (default-method companion made by D8
// at dex time; no registry serves it): the called members, each handing on to
// java.util.function.IntPredicate's own default through a plain view of the given predicate.
package j$.util.function;

import java.util.function.IntPredicate;

public final class IntPredicate$_CC {
    private IntPredicate$_CC() {
    }

    public static IntPredicate $default$and(IntPredicate self, IntPredicate other) {
        IntPredicate plain = self::test;
        return plain.and(other);
    }

    public static IntPredicate $default$negate(IntPredicate self) {
        IntPredicate plain = self::test;
        return plain.negate();
    }

    public static IntPredicate $default$or(IntPredicate self, IntPredicate other) {
        IntPredicate plain = self::test;
        return plain.or(other);
    }
}
