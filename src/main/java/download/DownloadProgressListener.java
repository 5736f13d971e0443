/*
 * Handles each progress report of one library item's download inside the download service. It
 * refreshes the service notification, posts a completion notice when the item is flagged and
 * active, and emits a library update once the item is fully downloaded. At full download it also
 * tracks the addition, but only the first time. It then forwards the progress to every bound
 * client. Clearing isActive and the tracked flag keeps repeated reports from repeating these
 * effects.
 */
package download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import analytics3.IssueTrackingAction;
import app.account2.ErrorHandlerConsumer;
import app.di.AppContainer;
import app.image.PreviewTransformation;
import app.navigation3.ScreenNavigator;
import app.rx.EventBus;
import display.DensityUtils;

import androidx.core.app.NotificationCompat;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.internal.functions.Functions;

public final class DownloadProgressListener implements MyLibraryItem.ProgressListener {
    public final DownloadService service;
    public final MyLibraryItem library;
    /** Whether this download's completion was tracked (issue.download, add_to_library). */
    public final AtomicBoolean tracked = new AtomicBoolean();

    @Override
    public final void onProgressChanged(int progress) {
        this.service.refreshNotification();
        // The notice needs bit 4 of the item's state flags and isActive both set.
        boolean shouldNotify = (this.library.getStateFlags() & 4) != 0;
        if (shouldNotify) {
            shouldNotify = this.library.isActive;
        }

        if (shouldNotify) {
            ScreenNavigator logger = AppContainer.getInstance().getLogger();
            NotificationCompat.Builder builder = AppContainer.getInstance().getProfiles().createPurchaseNotification(AppContainer.getInstance().appContext, null, logger.routes.getMyLibraryRoute(), this.library.getTitle(), this.library.getFormattedDate(this.service.getString(R.string.date_format_1), Locale.getDefault()), "com.evsanor.pressreader.android.channel_download");

            int m;
            try {
                m = DensityUtils.toPx(64);
                // Glide's get blocks until the bitmap loads, so both image loads run synchronously
                // on the calling thread.
                builder.setLargeIcon((Bitmap) ((com.bumptech.glide.request.FutureTarget) com.bumptech.glide.Glide.with(this.service.getBaseContext()).asBitmap().load(this.library.getThumbnailDir()).submit(m, m)).get());
                m = DensityUtils.toPx(450);
                String previewUrl = this.library.buildPageUrl(m);
                // The preview is requested at half its width in height and falls back to the
                // thumbnail when the page URL is empty.
                Bitmap bitmap = (Bitmap) ((com.bumptech.glide.request.FutureTarget) com.bumptech.glide.Glide.with(this.service.getBaseContext()).asBitmap().load(TextUtils.isEmpty(previewUrl) ? this.library.getThumbnailDir() : previewUrl).apply(new com.bumptech.glide.request.RequestOptions().transform(new PreviewTransformation())).submit(m, m / 2)).get();
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                builder.setStyle(style);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Intent intent = AppContainer.getInstance().getLogger().createIssueIntent(this.library);
            intent.setFlags(67108864);
            intent.setAction("android.intent.action.VIEW");
            // The issue id's hash is the request code here and the notification id below, and a
            // later notice for the same issue replaces the shown one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.service.getBaseContext(), this.library.getIssueId().hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(0, this.service.getString(R.string.menu_issue_open).toUpperCase(), pendingIntent);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setSmallIcon(this.service.createIcon(1));
            ((NotificationManager) this.service.getBaseContext().getSystemService("notification")).notify(this.library.getIssueId().hashCode(), builder.build());
            // Clearing isActive makes the check above fail on later reports, so the notice is
            // posted once per activation.
            this.library.isActive = false;
            this.library.busRegistrationPending = false;
        }

        if (this.library.isFullyDownloaded()) {
            EventBus.instance.emit(new MyLibraryCatalog.LibraryUpdatedEvent());
            // The download is told once, though two parts' notices may both find it complete.
            if (!this.tracked.getAndSet(true)) {
                AppContainer.getInstance().networkHolder.trackNewspaperAddedToLibrary(this.library);
                AppContainer.getInstance().getContentLoader().getIssueObservable(this.library.getIssueInfo()).n(new IssueTrackingAction(this.library.getIssueInfo(), 1), ErrorHandlerConsumer.HANDLER_3, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }

        // The client list is locked while it is walked and pruned, because the service shares it.
        synchronized (this.service.clients) {
            int i = 0;

            // Clients that can no longer be reached are dropped from the list.
            while (i < this.service.clients.size()) {
                Messenger messenger = this.service.clients.get(i);

                try {
                    // Message 5 carries the internal id, cast to int, in arg1 and the progress in
                    // arg2; DownloadServiceClient's handler reads it as a progress update.
                    messenger.send(Message.obtain(null, 5, (int) this.library.internalId, progress));
                    // i advances only after a successful send, because after a removal the next
                    // client has moved into slot i.
                    ++i;
                } catch (RemoteException e) {
                    this.service.clients.remove(i);
                }
            }
        }
    }

    public DownloadProgressListener(DownloadService service, MyLibraryItem library) {
        this.service = service;
        this.library = library;
    }
}
