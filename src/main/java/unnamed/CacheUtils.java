/*
 * Empties the app's cache folders by walking them recursively.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's file caches.
 */
public class CacheUtils {
    /** Deletes everything in the app's cache directories (internal and external). */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null folder, as when external storage is missing, or an unreadable one gives null and
        // is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A folder is emptied first because File.delete fails on a non-empty folder;
                // failed deletes are ignored.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
