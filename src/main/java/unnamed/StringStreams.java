/*
 * Streams a string's code points as a j$ IntStream, with one value for each surrogate pair.
 */
package unnamed;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public final class StringStreams {

    public static IntStream stream(String str) {
        return IntStream$VivifiedWrapper.convert(str.codePoints());
    }

}
