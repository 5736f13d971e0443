package app.links;

import java.io.File;

import app.access.StorageHelper;

/**
 * Deletes cached files that have aged out.
 */
public final class LinkCacheCleaner {
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private LinkCacheCleaner() {
    }

    /** Deletes the files under dir (and its folders) last modified before the given time. */
    public static void deleteOlderThan(File dir, long timeMillis) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteOlderThan(child, timeMillis);
            } else if (child.lastModified() < timeMillis) {
                child.delete();
            }
        }
    }

    /** Deletes what the app cache has held for more than a week. */
    public static void cleanup() {
        deleteOlderThan(StorageHelper.getPreferredCacheDir(), System.currentTimeMillis() - WEEK_MILLIS);
    }
}
