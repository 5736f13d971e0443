/*
 * Acts on a value from an Rx stream according to the kind fixed at construction. Kind 0 starts the
 * service's default action, kind 1 may post an issue-available notification for a
 * LibraryItemHolder, and any other kind refreshes the service state. Only kind 1 reads the value.
 */
package download;

import android.app.NotificationManager;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

public final class DownloadConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final DownloadService service;

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                this.service.startAction(DownloadService.Action.defaultAction(), false);
                break;
            case 1: {
                // Kind 1 needs a LibraryItemHolder; any other value fails with ClassCastException.
                LibraryItemHolder libraryHolder = (LibraryItemHolder) value;
                MyLibraryItem item = libraryHolder.libraryItem;

                // The notice appears only while the showIssueAvailable preference is on.
                if (AppContainer.getInstance().getSettings().preferences.showIssueAvailable) {
                    ScreenNavigator logger = AppContainer.getInstance().getLogger();
                    NotificationCompat.Builder builder = AppContainer.getInstance().getProfiles().createPurchaseNotification(AppContainer.getInstance().appContext, null, logger.routes.getMyLibraryRoute(), this.service.getString(R.string.auto_download_issue_available, item.getTitle()), item.getFormattedDate(this.service.getString(R.string.date_format_1), Locale.getDefault()), "com.evsanor.pressreader.android.channel_download");
                    builder.setAutoCancel(true);
                    // The notification id is the issue id's hash, so a later notice for the same
                    // issue replaces this one.
                    builder.setSmallIcon(this.service.createIcon(1));
                    ((NotificationManager) this.service.getBaseContext().getSystemService("notification")).notify(item.getIssueId().hashCode(), builder.build());
                }
                break;
            }
            default:
                this.service.refreshState();
        }
    }

    public DownloadConsumer(DownloadService service, int kind) {
        this.kind = kind;
        this.service = service;
    }
}
