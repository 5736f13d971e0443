// Stand-in for Play Core's asset pack storage: pack folders under the app's files, each with numbered version folders; stale versions carry a stale.tmp marker.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    /** The app's current version code. */
    public interface VersionSource {
        long a();
    }

    /** Log of the storage. */
    public static class PackLog {
        public void c(String format, Object... args) {
            Log.w("AssetPackStorage", args.length == 0 ? format : String.format(format, args));
        }
    }

    public static final PackLog c = new PackLog();

    private final File root;
    public final VersionSource b;

    public b_2(Context context, VersionSource versionSource) {
        this.root = new File(context.getFilesDir(), "assetpacks");
        this.b = versionSource;
    }

    /** The pack folders. */
    public List<File> h() {
        ArrayList<File> packs = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    packs.add(file);
                }
            }
        }
        return packs;
    }

    /** Deletes the version folders under dir that carry a stale marker. */
    public static void i(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory() && new File(child, "stale.tmp").exists()) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The highest version folder of a pack, or -1 when it has none. */
    public static long d(File packDir, boolean unused) {
        long highest = -1;
        File[] children = packDir.listFiles();
        if (children != null) {
            for (File child : children) {
                try {
                    highest = Math.max(highest, Long.parseLong(child.getName()));
                } catch (NumberFormatException ignored) {
                    // Not a version folder.
                }
            }
        }
        return highest;
    }

    /** Path of the pack's newest version, or null when the pack has none. */
    public String u(String pack) {
        File packDir = new File(root, pack);
        long version = d(packDir, false);
        return version < 0 ? null : new File(packDir, String.valueOf(version)).getPath();
    }

    /** The pack's newest version. */
    public long l(String pack) {
        return d(new File(root, pack), false);
    }
}
