/*
 * One helper that makes sure a file exists on disk.
 */
package com.meltebex.shortvideo.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Creates the file, and any missing parent folders, unless it exists already.
     */
    public static void ensureFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Returns false without error when the file already exists. Throws IOException if the file
        // cannot be created, for example when mkdirs failed.
        file.createNewFile();
    }
}
