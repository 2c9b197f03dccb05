// Stand-in for the desugared library's j$.util.function.BiConsumer$-CC (default-method companion made by D8
// at dex time; no registry serves it): the called member, handing on to java.util.function.BiConsumer's own
// default through a plain view of the given consumer.
package j$.util.function;

import java.util.function.BiConsumer;

public final class BiConsumer$_CC {
    private BiConsumer$_CC() {
    }

    public static <T, U> BiConsumer<T, U> $default$andThen(BiConsumer<T, U> self,
            BiConsumer<? super T, ? super U> after) {
        BiConsumer<T, U> plain = self::accept;
        return plain.andThen(after);
    }
}
