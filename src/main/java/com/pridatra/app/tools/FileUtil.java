package com.pridatra.app.tools;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes the file at the path; true if it is gone afterwards (also when it never existed).
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
