// Stand-in for the desugared library's j$.util.function.Consumer$-CC (default-method companion made by D8 at
// dex time; no registry serves it): the called member, handing on to java.util.function.Consumer's own
// default through a plain view of the given consumer.
package j$.util.function;

import java.util.function.Consumer;

public final class Consumer$_CC {
    private Consumer$_CC() {
    }

    public static <T> Consumer<T> $default$andThen(Consumer<T> self, Consumer<? super T> after) {
        Consumer<T> plain = self::accept;
        return plain.andThen(after);
    }
}
