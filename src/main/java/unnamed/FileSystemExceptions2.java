/*
 * Builds, without throwing, a FileSystemException naming the file, the other file and the reason.
 */
package unnamed;

import java.nio.file.FileSystemException;

public final class FileSystemExceptions2 {
   public static FileSystemException createFileSystemException(String file, String other, String reason) {
      return new FileSystemException(file, other, reason);
   }
}
