/*
 * Path helpers that create missing directories and delete trees; none of them report whether the
 * file system operation worked.
 */
package com.belvimex.plugin.engine.dao;

import java.io.File;

/**
 * Directory and file helpers.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static void createDirIfNotExist(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void createParentDirIfNotExist(String path) {
        File parent = new File(path).getParentFile();
        // A bare file name has no parent, so nothing is created.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // Depth first: children go before their directory, since a non-empty directory is not
        // deleted. listFiles is null for plain files.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
