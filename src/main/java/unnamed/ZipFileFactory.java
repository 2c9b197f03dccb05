/*
 * Opens a ZipFile for reading, using the given charset for entry names and comments; opening
 * errors surface as IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public final class ZipFileFactory {
    public static ZipFile openZipFile(File file, Charset charset) throws IOException {
        return new ZipFile(file, charset);
    }
}
