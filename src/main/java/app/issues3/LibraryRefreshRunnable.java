/*
 * Runnable that settles an item's download flags. On a mobile-only connection, with the item not
 * kept offline, it marks the item downloaded. Otherwise it clears the flags and resets the shared
 * LibraryServiceState status to 0.
 */
package app.issues3;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.NetworkUtils;
import service.LibraryServiceState;

public class LibraryRefreshRunnable implements Runnable {
    public final MyLibraryPresenter host;
    public final MyLibraryItem item;

    public LibraryRefreshRunnable(MyLibraryPresenter host, MyLibraryItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        if (NetworkUtils.isMobileOnly() && !item.isKeepOffline) {
            item.markDownloaded();
        } else {
            item.clearDownloadFlags(false);
            LibraryServiceState.status = 0;
        }
    }
}
