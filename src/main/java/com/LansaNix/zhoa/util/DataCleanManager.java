/*
 * Measures and empties the app's internal and external cache folders by walking each folder tree
 * recursively. Sizes are summed in bytes and shown in megabytes with two decimals.
 */
package com.LansaNix.zhoa.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folders: their size, and emptying them.
 */
public class DataCleanManager {

    private static File[] cacheDirs(Context context) {
        // The external cache folder can be null when external storage is unavailable, so both
        // walks accept null.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    /** The size of the cache folders in megabytes, such as "1.25M"; "0M" when empty. */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        // For example, 1310720 bytes / 1048576 = 1.25, shown as "1.25M".
        return size == 0 ? "0M" : String.format("%.2fM", size / (1024.0 * 1024.0));
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A folder's contents are removed before the folder itself, because a folder that
                // still holds files is not deleted. The two cache folders themselves stay.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
