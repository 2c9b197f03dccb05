/*
 * Wraps a stream in a ZipInputStream whose charset is used to decode entry names.
 */
package unnamed;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipInputStream;

public final class ZipStreams {

    public static ZipInputStream newZipInputStream(InputStream inputStream , Charset charset) {
        return new ZipInputStream(inputStream, charset);
    }

}
