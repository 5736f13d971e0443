package order;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import java.text.DateFormat;
import java.util.Collections;

import app.access.MyLibraryManager;
import app.access.SubscriptionState;
import app.di.AppContainer;
import app.home3.HomeBinder;
import app.repository.LatestIssuesRepository;
import catalog.AllFilterCatalog;
import io.reactivex.disposables.Disposable;
import l4.BinderHolder;
import library.MyLibraryGroup;
import stateevents.LibraryItemState;

/**
 * State of the screen that orders one issue of a title: the issue (newspaper and date), the
 * subscription toggle, the cover size and the download of the issue. The views read it through
 * the subjects below; work that needs the activity goes through the binder in binderHolder.
 */
public class OrderViewModel extends ViewModel {
    /** Selected by the OK button: order the issue, opening it once it is in the library. */
    public static final int ACTION_ORDER = 0;
    /** Selected from the download progress: open the issue when it is in the library. */
    public static final int ACTION_OPEN = 2;

    public final BinderHolder binderHolder = new BinderHolder();
    public Newspaper newspaper;
    public MyLibraryManager.LibraryEntry result;
    public int imageWidth;
    public int imageHeight;
    /** Base address of the cover images, set once the thumbnail source has resolved it. */
    public String thumbnailUrl;
    public boolean loading;

    public final gl.a_2<Boolean> radioSupported = new gl.a_2<>();
    public final gl.a_2<Boolean> calendarVisible = new gl.a_2<>();
    public final gl.a_2<Boolean> subscribeState = new gl.a_2<>();
    public final gl.a_2<Boolean> progressDialog = new gl.a_2<>();
    public final gl.a_2<Boolean> buttonEnabled = new gl.a_2<>();
    public final gl.a_2<MyLibraryGroup> downloadGroup = new gl.a_2<>();
    public final gl.b_2<Boolean> downloadProgressReset = new gl.b_2<>();
    public final gl.a_2<NewspaperDownloadProgress.DownloadStatus> downloadState = new gl.a_2<>();
    public final gl.b_2<String> errorMessage = new gl.b_2<>();
    public final gl.a_2<IssueDateInfo> issueInfo = new gl.a_2<>();
    // The calendar listeners reach the same subjects under these names.
    public final gl.a_2<Boolean> loadingState = progressDialog;
    public final gl.b_2<String> errorState = errorMessage;
    public final gl.a_2<IssueDateInfo> dateChanges = issueInfo;

    /** The issue dates of the title, keyed by service and cid, for the calendar. */
    public final LatestIssuesRepository issueDates = new LatestIssuesRepository();
    public Disposable issueDatesDisposable;
    public Disposable libraryUpdates;

    /** The entry being ordered (the newspaper, date, service and subscription flags). */
    public MyLibraryManager.LibraryEntry getSelection() {
        return result;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        progressDialog.b(loading);
    }

    /** Shows or hides the progress while the subscription toggle is sent to the server. */
    public void setUpdating(boolean updating) {
        progressDialog.b(updating);
    }

    /**
     * An active subscription with access covers the issue, so ordering it costs nothing more. The
     * delivery toggle starts from the subscription the title has.
     */
    public void refreshPrice() {
        SubscriptionState state = result.subscriptionState;
        result.active = state != null && state.isActive && state.hasAccess;
        result.enabled = result.subscribed;
    }

    public void notifyResultChanged() {
        updateControls();
    }

    public void updateControls() {
        if (result == null) {
            return;
        }
        subscribeState.b(result.enabled);
        buttonEnabled.b(!loading && newspaper != null);
    }

    /** Pushes the whole state: controls, then the download of the issue in the library. */
    public void update() {
        updateControls();
        MyLibraryItem item = findLibraryItem();
        if (item == null) {
            downloadState.b(NewspaperDownloadProgress.DownloadStatus.Stopped);
            return;
        }
        MyLibraryGroup group = new MyLibraryGroup(Collections.singletonList(item));
        downloadGroup.b(group);
        if (group.isDownloaded()) {
            downloadState.b(NewspaperDownloadProgress.DownloadStatus.Ready);
        } else if (group.isDownloading()) {
            downloadState.b(NewspaperDownloadProgress.DownloadStatus.Downloading);
        } else {
            // In the library but not on the device.
            downloadState.b(NewspaperDownloadProgress.DownloadStatus.Cloud);
        }
    }

    /** A new binder starts from a fresh progress view. */
    public void refreshBindings() {
        downloadProgressReset.b(Boolean.TRUE);
    }

    /** Follows the library, so the download state follows the issue as it downloads. */
    public void subscribeUpdates() {
        if (libraryUpdates != null) {
            libraryUpdates.dispose();
        }
        libraryUpdates = LibraryItemState.createObservable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(state -> update(), error -> { });
    }

    public void onIssueDateChanged() {
        result.issueDateInfo = new IssueDateInfo(newspaper);
        update();
    }

    /** Orders or opens the issue through the binder of the screen now showing it. */
    public void selectTab(int action, boolean order) {
        HomeBinder binder = (HomeBinder) binderHolder.binder;
        if (binder == null || newspaper == null) {
            return;
        }
        MyLibraryItem item = findLibraryItem();
        if (item != null && item.isFullyDownloaded()) {
            binder.openItem(item);
        } else if (order || action == ACTION_ORDER) {
            binder.orderIssue(this);
        }
    }

    public AllFilterCatalog createCatalog(io.reactivex.disposables.CompositeDisposable disposables) {
        return new AllFilterCatalog(newspaper, disposables, thumbnailUrl, imageWidth, imageHeight);
    }

    public AllFilterCatalog thumbnailFor(io.reactivex.disposables.CompositeDisposable disposables) {
        return createCatalog(disposables);
    }

    public String getIssueDateText() {
        if (newspaper == null || newspaper.issueDate == null) {
            return "";
        }
        return DateFormat.getDateInstance(DateFormat.LONG).format(newspaper.issueDate);
    }

    public String issueDateText() {
        return getIssueDateText();
    }

    public final MyLibraryItem findLibraryItem() {
        if (newspaper == null) {
            return null;
        }
        MyLibraryCatalog catalog = AppContainer.getInstance().libraryProvider.get();
        return catalog.findByPrefixAndDate(newspaper.cid, newspaper.issueDate);
    }

    @Override
    protected void onCleared() {
        if (libraryUpdates != null) {
            libraryUpdates.dispose();
        }
        if (issueDatesDisposable != null) {
            issueDatesDisposable.dispose();
        }
        issueDates.clear();
        binderHolder.set(null);
    }
}
