package app.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.issues5.IssueDatesLoader;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.Date;
import java.util.List;

/**
 * Read-side contract for a single publication's details screen.
 */
public interface PublicationViewModel {
    LiveData<Boolean> getProgress();

    LiveData<Boolean> getSubscribeVisible();

    Service getService();

    void setLoading(boolean b);

    void refresh();

    void retry();

    /**
     * Latest issues of the publication wrapped in a loading, success or failure resource.
     */
    LiveData<Resource<List<Newspaper>>> getLatestIssues();

    LiveData<Resource<List<Newspaper>>> getIssuesState();

    boolean isEmpty();

    LiveData<Newspaper> getNewspaper();

    boolean isBuyable();

    Date getOrderDate();

    boolean isSubscribed();

    LiveData<List<HubItem.Newspaper>> getHubItems();

    boolean isFavorite();

    LiveData<FavoriteStatus> getFavoriteStatus();

    LiveData<Boolean> getLoadingVisible();

    /**
     * Switches between showing all issues and a shortened list.
     */
    void setShowAll(boolean b);

    boolean isShowTitle();

    IssueDatesLoader getPaging();

    String getTitle();

    String getSubtitle();

    MutableLiveData<String> getTitleLiveData();

    /**
     * Message to be shown once as a toast, wrapped in a resource.
     */
    MutableLiveData<Resource<String>> getToastMessage();

    String getCid();

    void openPublication();

    LiveData<List<HubItem.Newspaper>> getRelatedItems();

    void clearSelection();

    int getItemCount();

    MutableLiveData<Service> getSelectedService();

    MutableLiveData<Boolean> getOfflineVisible();

    MutableLiveData<Boolean> getDialogVisible();

    MutableLiveData<Boolean> getRatingRequested();

    boolean isOffline();

    /**
     * The issues load state, as getIssuesState holds it.
     */
    LiveData<Resource<List<Newspaper>>> getIssues();

    /**
     * Error text to show once, or null when there is none.
     */
    MutableLiveData<String> getErrorMessage();

    /**
     * Drops every subscription the view model holds; the screen calls it when it goes away.
     */
    void release();

    /**
     * The issue dates of the publication, as getPaging gives them.
     */
    IssueDatesLoader getContentProvider();

    /**
     * Whether new issues of the publication download by themselves (the subscribed state).
     */
    LiveData<Boolean> getAutoDownloadEnabled();

    /**
     * True while a change of the auto-download state is being sent.
     */
    LiveData<Boolean> getAutoDownloadInProgress();

    /**
     * The publication as last loaded.
     */
    LiveData<Newspaper> getLatestNewspaper();
    /**
     * The publication's issues as hub items, for the paged issue-dates page.
     */
    LiveData<List<HubItem.Newspaper>> getPublicationsLiveData();

    /**
     * The LiveData the issue-dates page observes (getPublicationsLiveData); its clear action drops
     * the page's observers from it.
     */
    default LiveData<List<HubItem.Newspaper>> getClickedItem() {
        return getPublicationsLiveData();
    }

    /**
     * The supplements of the publication (the hub items list).
     */
    default LiveData<List<HubItem.Newspaper>> supplementsLiveData() {
        return getHubItems();
    }

    /**
     * The regional editions of the publication (the related items list).
     */
    default LiveData<List<HubItem.Newspaper>> editionsLiveData() {
        return getRelatedItems();
    }

    /**
     * The publication itself.
     */
    default LiveData<Newspaper> newspaperLiveData() {
        return getNewspaper();
    }

    /**
     * The online stories source that clearSelection loads (held in the toast message resource).
     */
    default LiveData<Resource<String>> onlineStoriesLiveData() {
        return getToastMessage();
    }

    /** The publication owner's profile lookup, shown as the online stories page when enabled. */
    default LiveData<Resource<String>> getSubHeaderText() {
        return getToastMessage();
    }

    /** Whether this build shows the online stories page. */
    boolean isSubHeaderEnabled();

    /** The publication's supplements. */
    default LiveData<List<HubItem.Newspaper>> getIssueItems() {
        return getHubItems();
    }

    /** The publication's regional editions. */
    default LiveData<List<HubItem.Newspaper>> getArchiveItems() {
        return getRelatedItems();
    }

    /** The issue date the screen was opened for, or null. */
    Date getSelectedDate();

    /** The issue date a favourite opens at once, or null for the latest. */
    default Date getIssueDate() {
        return getSelectedDate();
    }

    /** Whether reading the publication takes a subscription (it is not free). */
    boolean isSubscriptionRequired();

    /** Whether the user's subscription can take the publication. */
    boolean canSubscribe();

    /** An error still waiting to be shown, or null. */
    default MutableLiveData<String> getPendingError() {
        return getErrorMessage();
    }

    /** The error text, cleared once it is shown. */
    default MutableLiveData<String> getErrorLive() {
        return getErrorMessage();
    }

    /** Fires once auto-download of new issues is set up; cleared when acted on. */
    MutableLiveData<Boolean> getOpenNewspaperLive();

    /** Whether the reader may open the publication now (auto-download is on). */
    boolean canOpen();

    /** Fires when the user should choose whether auto-download takes supplements; cleared when shown. */
    MutableLiveData<Boolean> getAutoDownloadDialogLive();

    /** The answer to the auto-download dialog: true takes the supplements too. */
    void setAutoDownload(boolean includeSupplements);
}
