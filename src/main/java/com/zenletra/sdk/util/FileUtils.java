/*
 * File helpers on paths: writeFile replaces any content and creates the parent folders, exists
 * checks for a regular file, and readFile loads all bytes and passes IOException on.
 */
package com.zenletra.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /**
     * Creates the parent folders as needed and replaces any earlier content. Failures are
     * reported as false.
     */
    public static boolean writeFile(String path, byte[] data) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A parent folder that cannot be created ends the write with false before any file is
        // opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean exists(String path) {
        // A directory at the path counts as missing.
        return new File(path).isFile();
    }

    public static byte[] readFile(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }
}
