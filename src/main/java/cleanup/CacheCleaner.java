package cleanup;

import java.io.File;

/**
 * Empties a cache directory: every file and folder in it is deleted, the directory itself stays.
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    public static void clear(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clear(child);
            }
            child.delete();
        }
    }
}
