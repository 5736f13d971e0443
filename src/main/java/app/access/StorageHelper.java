/*
 * Static helper that decides where the app stores files and whether external storage is usable.
 * appContext and dataDirName must be set before the directory methods are used.
 * refreshStorageState, triggered by StorageStateReceiver, updates the two external flags that
 * getDataDir consults and passes them to the registered listeners. The cleanup methods prune
 * week-old files from a folder tree or clear the cache folders. The cache helpers prefer external
 * cache and fall back to internal.
 */
package app.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import app.di.AppContainer;
import cleanup.CacheCleaner;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class StorageHelper {
    /**
     * Build.MODEL must match an entry exactly, so NookColor and NOOKColor are separate entries;
     * matching models get the system media folder in getFallbackDir.
     */
    public static final String[] blockedDeviceModels = new String[]{"NookColor", "NOOKColor", "LogicPD Zoom2"};

    public static BroadcastReceiver receiver;

    public static Context appContext;

    public static String dataDirName;

    /**
     * Both stay false until refreshStorageState first runs.
     */
    public static boolean externalReadable = false;
    public static boolean externalWritable = false;

    /**
     * Duplicates are kept, so a listener added twice is notified twice until it is removed twice.
     */
    public static final List<StorageStateListener> stateListeners = new LinkedList();

    public interface StorageStateListener {
        void onStorageStateChanged(boolean external, boolean changed);
    }

    /**
     * Returns its argument so the caller can keep it for a later removeStateListener.
     */
    public static StorageStateListener addStateListener(StorageStateListener listener) {
        stateListeners.add(listener);
        return listener;
    }

    /**
     * Only files older than seven days are removed; folders, even empty ones, stay. It recurses
     * into each subfolder; a null or missing path, or a null listing, does nothing.
     */
    public static void deleteRecursive(final File fileOrDir) {
        if (fileOrDir != null && fileOrDir.exists()) {
            if (fileOrDir.isFile()) {
                deleteIfExpired(fileOrDir);
            } else {
                File[] files = fileOrDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            deleteRecursive(file);
                        } else {
                            deleteIfExpired(file);
                        }
                    }
                }
            }
        }
    }

    public static void clearCache() {
        CacheCleaner.clear(appContext.getCacheDir());
        if (appContext.getExternalCacheDir() != null) {
            CacheCleaner.clear(appContext.getExternalCacheDir());
        }
    }

    // Deletes files last modified more than seven days ago
    public static void deleteIfExpired(File file) {
        // Math.abs also catches timestamps more than seven days in the future. Example: a file
        // modified 8 days ago gives 691200000 ms, above 604800000, so it is deleted.
        if (file.isFile() && Math.abs(System.currentTimeMillis() - file.lastModified()) > 604800000L) {
            file.delete();
        }
    }

    /**
     * Free space is available blocks × block size, e.g. 1000 × 4096 = 4096000 bytes; a missing
     * path gives 0, as does an IllegalArgumentException from the block queries.
     */
    public static long availableBytes(File f) {
        if (!f.exists()) {
            return 0L;
        } else {
            StatFs fs = new StatFs(f.getPath());
            long avail = 0L;
            try {
                avail = fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
            } catch (IllegalArgumentException ignored) {
            }
            return avail;
        }
    }

    /**
     * External cache is used only if it exists; null, a missing folder or a throw falls back to
     * internal cache.
     */
    public static File getPreferredCacheDir() {
        File f = null;

        try {
            f = appContext.getExternalCacheDir();
            if (f != null && !f.exists()) {
                f = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        if (f == null) {
            f = appContext.getCacheDir();
        }

        return f;
    }

    public static File getNamedCacheDir(String preferred) {
        // A null or empty name returns the base folder itself; otherwise the mkdirs result is
        // ignored, so the returned folder may still not exist.
        if (preferred != null && preferred.length() != 0) {
            File dir = new File(getPreferredCacheDir(), preferred);
            dir.mkdirs();
            return dir;
        } else {
            return getPreferredCacheDir();
        }
    }

    public static File getDataDir(boolean forWriting) {
        boolean checkOldDataDir = AppContainer.getInstance()
                .getPreferences().defaultPrefs.getBoolean("check_old_data_dir", true);
        File f;
        // && binds before ||, so external is chosen when the requested access is available or
        // internal memory is not selected. Example: writing, not writable, internal selected gives
        // the fallback folder.
        if (forWriting && externalWritable || !forWriting && externalReadable || !AppContainer.getInstance().getPreferences().isUseInternalMemory()) {
            f = Environment.getExternalStorageDirectory();
            // With check_old_data_dir on (default true), an existing legacy folder at the storage
            // root keeps the root as base; otherwise the app's external files folder is used, or
            // the root if that is null.
            if (checkOldDataDir) {
                File old = new File(f, dataDirName);
                if (!old.exists()) {
                    f = appContext.getExternalFilesDir(null);
                }
            } else {
                f = appContext.getExternalFilesDir(null);
            }

            if (f == null) {
                f = Environment.getExternalStorageDirectory();
            }
        } else {
            f = getFallbackDir(appContext);
        }

        f = new File(f, dataDirName);
        // Only write requests create the folder, so read requests may get a path that does not
        // exist.
        if (forWriting && !f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static File getFallbackDir(Context context) {
        return Arrays.asList(blockedDeviceModels).contains(Build.MODEL) ? new File(Environment.getRootDirectory(), "media") : context.getFilesDir();
    }

    public static void removeStateListener(StorageStateListener listener) {
        stateListeners.remove(listener);
    }

    public static void refreshStorageState() {
        String state = Environment.getExternalStorageState();
        // Mounted sets both flags, read-only mounted sets only readable, and any other state
        // clears both; listeners get (readable, writable) on every call, changed or not.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalReadable = true;
            externalWritable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalReadable = true;
            externalWritable = false;
        } else {
            externalReadable = false;
            externalWritable = false;
        }

        for (StorageStateListener listener : stateListeners) {
            listener.onStorageStateChanged(externalReadable, externalWritable);
        }

    }

    /** A folder of the cache by its relative path, created if missing (as getNamedCacheDir). */
    public static File getPath(String relativePath) {
        return getNamedCacheDir(relativePath);
    }
}
