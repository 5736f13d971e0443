/*
 * Static entry points that open a library issue or document in the reader. Issues are looked up in
 * the app container's MyLibraryCatalog by cid and issue date, and fetchAndOpen and openByKey treat
 * a missing, dirty or locked item as absent. fetchAndOpen requests an absent issue from downloads
 * and finishes in ActionCallback on the main thread. An item already present goes through
 * openWhenReady, which may first ask for a Wi-Fi check, and then through openIfPurchased. That
 * last step hands an OpenArticleAction to the license renewal call.
 */
package app.issues3;

import android.app.Activity;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.Document;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.access.DownloadLicenseChecker;
import app.access.NetworkUtils;
import app.article3.ReaderActivity;
import app.di.AppContainer;
import app.document.DocumentLibraryItem;
import app.rx.EventBus;
import kk.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import functions.ErrorConsumers;
import observers.CallbackObserver;
import app.share.ActionCallback;
import persistence.DateFormatHolder;

public class MyLibraryNavigator {

    /**
     * A known issue is opened only when allowDownload is true. A dirty or locked one is then
     * dropped by openByKey. An unknown issue is fetched, with both flags copied into OpenOptions
     * and no completion runnable.
     */
    public static void openOrBuy(ReaderActivity activity, NewspaperInfo info, boolean showProgress, boolean allowDownload) {
        MyLibraryCatalog library = AppContainer.getInstance().getMyLibrary();
        if (library.findByPrefixAndDate(info.cid, info.issueDate) != null) {
            if (allowDownload)
                openByKey(activity, info.cid, info.issueDate);
        } else {
            IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(info);
            options.allowDownload = allowDownload;
            options.showProgress = showProgress;
            fetchAndOpen(activity, options, null);
        }
    }

    public static void openDocument(ReaderActivity activity, Document document) {
        // Documents are keyed in the catalog as doc_id_ followed by the document id.
        MyLibraryItem libraryItem = AppContainer.getInstance().getMyLibrary().findById("doc_id_" + document.getId());
        if (libraryItem == null || libraryItem.isDirty || libraryItem.isLocked) {
            libraryItem = new DocumentLibraryItem(document);
            libraryItem.catalogEntry = Newspaper.PublicationType.Document;
            libraryItem.internalId = DateFormatHolder.createInternalId(libraryItem);
            MyLibraryCatalog library = AppContainer.getInstance().getMyLibrary();
            // The catalog's static lock guards items, and the write lock is released in finally
            // even if add throws. With a null list the new item is not stored, but the event is
            // still posted and the document still opened.
            ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
            lock.writeLock().lock();
            try {
                List<MyLibraryItem> items = library.items;
                if (items != null) {
                    items.add(libraryItem);
                }
            } finally {
                lock.writeLock().unlock();
            }
            // LibraryUpdatedEvent reaches MyLibraryPresenter, which subscribes to it.
            EventBus.EventBusInstance.post(new MyLibraryCatalog.LibraryUpdatedEvent());
        }

        // Download is queued before the reader starts, for found and new items alike.
        libraryItem.queueDownload(false);
        activity.startActivity(AppContainer.getInstance().getLogger().createIssueIntent(libraryItem));
    }

    /**
     * A null info, an unknown item or one not available offline ends here silently. So does a
     * partial download on a mobile-only network that is not kept offline. In each of these cases
     * onFinished is not run.
     */
    public static void openIfPurchased(Activity activity, NewspaperInfo info, Runnable onFinished) {
        if (info == null)
            return;

        MyLibraryItem item = AppContainer.getInstance().getMyLibrary().findByPrefixAndDate(info.cid, info.issueDate);
        if (item != null && item.isAvailableOffline()) {
            if (!item.isFullyDownloaded() && NetworkUtils.isMobileOnly() && !item.isKeepOffline) {
                return;
            }

            // The reader launch and onFinished happen in OpenArticleAction, handed to the renewal
            // call.
            DownloadLicenseChecker.renewLicense(activity, null, item, new OpenArticleAction(item, info, activity, onFinished));
        }
    }

    /**
     * Gives NewspaperInfo only cid and date, so OpenArticleAction later adds no article or page
     * extras.
     */
    public static void openByKey(ReaderActivity activity, String key, Date date) {
        MyLibraryItem item = AppContainer.getInstance().getMyLibrary().findByPrefixAndDate(key, date);
        if (item == null || item.isDirty || item.isLocked) {
            return;
        }

        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = key;
        newspaperInfo.issueDate = date;

        openWhenReady(activity, newspaperInfo, item, null);
    }

    public static void fetchAndOpen(ReaderActivity activity, IssueOpener.OpenOptions openOptions, Runnable onReady) {
        NewspaperInfo newspaper = openOptions.newspaper;
        MyLibraryItem libraryItem = AppContainer.getInstance().getMyLibrary().findByPrefixAndDate(newspaper.cid, newspaper.issueDate);

        if (libraryItem == null || libraryItem.isDirty || libraryItem.isLocked) {
            // Not in the library yet: request it first, then open it from the callback
            Single source = AppContainer.getInstance().getDownloads().requestIssue(newspaper.cid)
                    .observeOn(AndroidSchedulers.mainThread());
            ActionCallback onLoaded = new ActionCallback(newspaper, activity, openOptions, onReady);
            // Errors go to the shared ERROR_HANDLER, which is not given onReady.
            Consumer onError = ErrorConsumers.ERROR_HANDLER;
            source.subscribe(new CallbackObserver<>(onLoaded, onError));
        } else {
            openWhenReady(activity, newspaper, libraryItem, onReady);
        }
    }

    public static void openWhenReady(ReaderActivity activity, NewspaperInfo info, MyLibraryItem libraryItem, Runnable onReady) {
        // The check is only asked for when there is a live activity. A null or finishing activity
        // goes straight to openIfPurchased, which applies the same mobile-only rule and may stop
        // there.
        if (!libraryItem.isFullyDownloaded() && activity != null && !activity.isFinishing()
                && NetworkUtils.isMobileOnly() && !libraryItem.isKeepOffline) {
            // The same openIfPurchased call is deferred into the activity's Wi-Fi check, and
            // runWithWifiCheck decides whether it runs.
            activity.runWithWifiCheck(() -> MyLibraryNavigator.openIfPurchased(activity, info, onReady), libraryItem);
        } else {
            openIfPurchased(activity, info, onReady);
        }
    }
}
