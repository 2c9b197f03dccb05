// Stand-in for the desugared library's j$.util.function.IntConsumer$-CC (default-method companion made by D8
// at dex time; no registry serves it): the called member, handing on to java.util.function.IntConsumer's own
// default through a plain view of the given consumer.
package j$.util.function;

import java.util.function.IntConsumer;

public final class IntConsumer$_CC {
    private IntConsumer$_CC() {
    }

    public static IntConsumer $default$andThen(IntConsumer self, IntConsumer after) {
        IntConsumer plain = self::accept;
        return plain.andThen(after);
    }
}
