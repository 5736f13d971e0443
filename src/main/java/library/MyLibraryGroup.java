package library;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The library items that one order downloads together; their progress is shown as one.
 */
public class MyLibraryGroup {
    public final List<MyLibraryItem> items = new ArrayList<>();

    public MyLibraryGroup(List<MyLibraryItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** The downloaded share of the whole group, 0 to 100. */
    public int getProgress() {
        long done = 0L;
        long total = 0L;
        for (MyLibraryItem item : items) {
            if (item.isFullyDownloaded()) {
                done += Math.max(item.sizeBytes, 1L);
                total += Math.max(item.sizeBytes, 1L);
            } else {
                done += item.downloadedBytes;
                total += Math.max(item.sizeBytes, item.downloadedBytes);
            }
        }
        return total > 0L ? (int) (done * 100L / total) : 0;
    }

    public boolean isDownloaded() {
        if (items.isEmpty()) {
            return false;
        }
        for (MyLibraryItem item : items) {
            if (!item.isFullyDownloaded()) {
                return false;
            }
        }
        return true;
    }

    public boolean isDownloading() {
        for (MyLibraryItem item : items) {
            if (item.isDownloading()) {
                return true;
            }
        }
        return false;
    }
}
