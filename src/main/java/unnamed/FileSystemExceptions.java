/*
 * Creates, without throwing, a java.nio FileSystemException whose file is the given string.
 */
package unnamed;

import java.nio.file.FileSystemException;

public final class FileSystemExceptions {
    public static FileSystemException newFileSystemException(String str) {
        return new FileSystemException(str);
    }
}
