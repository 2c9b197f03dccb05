/*
 * Converts CharSequence.codePoints() to the desugared IntStream; surrogate pairs merge, so an
 * emoji yields one int, not two.
 */
package unnamed;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public final class CodePointStreams {
    public static IntStream codePointsStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.codePoints());
    }
}
