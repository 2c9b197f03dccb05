/*
 * Casts an object to ImageDecoder.OnHeaderDecodedListener; null passes through, and other types
 * throw ClassCastException.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class ImageDecoderListeners {
    public static ImageDecoder.OnHeaderDecodedListener castListener(Object listener) {
        return (ImageDecoder.OnHeaderDecodedListener) listener;
    }
}
