/*
 * Builds, but does not throw, a NoSuchFileException from file, other file and reason.
 */
package unnamed;

import java.nio.file.NoSuchFileException;

public final class NoSuchFileExceptions {
   public static NoSuchFileException createNoSuchFileException(String file, String other, String reason) {
      return new NoSuchFileException(file, other, reason);
   }
}
