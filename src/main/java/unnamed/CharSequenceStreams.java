/*
 * Converts CharSequence.chars() to the desugared IntStream; each UTF-16 char is one int, so an
 * emoji yields two.
 */
package unnamed;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public final class CharSequenceStreams {
    public static IntStream charsStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.chars());
    }
}
