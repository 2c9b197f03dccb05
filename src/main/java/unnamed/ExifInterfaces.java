/*
 * Reads EXIF metadata from an input stream by wrapping it in a new ExifInterface; read failures
 * surface as IOException.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class ExifInterfaces {
   public static ExifInterface createExifInterface(InputStream inputStream) throws IOException {
      return new ExifInterface(inputStream);
   }
}
