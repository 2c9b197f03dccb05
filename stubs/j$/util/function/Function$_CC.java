// Stand-in for the desugared library's j$.util.function.Function$-CC (default-method companion made by D8 at
// dex time; no registry serves it): the called members, each handing on to java.util.function.Function's own
// default through a plain view of the given function.
package j$.util.function;

import java.util.function.Function;

public final class Function$_CC {
    private Function$_CC() {
    }

    public static <T, R, V> Function<T, V> $default$andThen(Function<T, R> self, Function<? super R, ? extends V> after) {
        Function<T, R> plain = self::apply;
        return plain.andThen(after);
    }

    public static <T, R, V> Function<V, R> $default$compose(Function<T, R> self, Function<? super V, ? extends T> before) {
        Function<T, R> plain = self::apply;
        return plain.compose(before);
    }
}
