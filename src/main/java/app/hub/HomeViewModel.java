package app.hub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import app.access.Resource;
import app.device.AppSettings;
import app.issues5.IssueDatesLoader;
import app.publication.PublicationData;

/**
 * What the home screen asks of its view model: the hub of the reader's publications, the latest
 * collection of the news feed, progress, and the state changes the screen acts on once each.
 */
public interface HomeViewModel {

    boolean isFavoritesOnly();

    AppSettings.NewsFeedApi getNewsFeedApi();

    boolean isSingleTitleMode();

    NewspaperFilter createFilter(Service service);

    LiveData<Resource<Boolean>> getIsEmptyState();

    LiveData<Resource<PublicationData>> getHubData();

    /** The ModelState changes. */
    LiveData getEvents();

    List<HubItem.Newspaper> getNewspapers();

    LiveData getMultiTitleFlag();

    void onOpen();

    void onStop();

    void refresh();

    IssueDatesLoader getIssueDates();

    LiveData getLatestCollection();

    MutableLiveData<Integer> getProgress();

    default AppSettings.NewsFeedApi newsFeedApi() {
        return getNewsFeedApi();
    }

    default List<HubItem.Newspaper> newspapers() {
        return getNewspapers();
    }

    default LiveData state() {
        return getEvents();
    }

    default boolean isRssFeed() {
        return getNewsFeedApi() == AppSettings.NewsFeedApi.PublicationsRSSFeed;
    }

    /** The cids of the channels the RSS feed is built from (the latest collection). */
    default LiveData<Resource<List<String>>> channelCids() {
        return getLatestCollection();
    }

    /** The issue dates of the first title, for the calendar picker; null before the first load. */
    default IssueDatesLoader newspaperConfiguration() {
        return getIssueDates();
    }

    /** The screen shows other issues only ("no_feed"), without the news feed. */
    default boolean isFeedDisabled() {
        return isFavoritesOnly();
    }

    /** How many publications the hub holds. */
    default LiveData<Integer> publicationCount() {
        return getProgress();
    }

    /** Whether the reader has no publication yet and is asked to choose some. */
    default LiveData<Resource<Boolean>> choosePublications() {
        return getIsEmptyState();
    }

    default LiveData<Resource<PublicationData>> hubItems() {
        return getHubData();
    }

    /** The loading status view's button: the hub loads again. */
    default void onActionClicked() {
        refresh();
    }

    /** Whether the hub has several titles, so the picker opens their other issues. */
    default LiveData<Boolean> showOtherIssues() {
        return getMultiTitleFlag();
    }

    /**
     * A state change of the home screen; the screen marks it handled so that a redelivered state
     * is not acted on twice.
     */
    abstract class ModelState {
        public boolean handled;

        /** The screen was opened. */
        public static final class Opened extends ModelState {
        }

        /** The publications are in place; the feed reloads. */
        public static final class ModelStateReady extends ModelState {
        }

        /** No publication is chosen; the publications editor opens. */
        public static final class ModelStateClosed extends ModelState {
        }
    }
}
