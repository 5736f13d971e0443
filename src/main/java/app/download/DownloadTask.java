package app.download;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.util.List;

import downloads.Download;

/**
 * A file download of a library item (its covers): the download under the name the cover code
 * uses.
 */
public class DownloadTask extends Download {

    public DownloadTask(int priority, List<String> urls, File file, MyLibraryItem item) {
        super(priority, urls, file, item);
    }
}
