package hc;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.io.File;

import streams.StreamUtils;

/**
 * The files a library item keeps in its issue directory.
 */
public final class IssueFiles {

    private IssueFiles() {
    }

    /**
     * Deletes the item's issue directory with everything downloaded into it.
     */
    public static void delete(MyLibraryItem item) {
        File root = item.getIssueRootDir(false);
        if (root != null && root.exists()) {
            StreamUtils.deleteRecursively(root);
        }
    }
}
