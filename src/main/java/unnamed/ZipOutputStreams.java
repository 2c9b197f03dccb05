/*
 * Wraps an OutputStream in a new ZipOutputStream that encodes entry names and comments with the
 * given charset.
 */
package unnamed;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipOutputStream;

public final class ZipOutputStreams {
    public static ZipOutputStream newZipOutputStream(OutputStream outputStream, Charset charset) {
        return new ZipOutputStream(outputStream, charset);
    }
}
