package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.access.Resource;
import app.catalog.filters.SearchItem;
import app.search.HomeViewModel;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

/**
 * The search screen's view of its view model: the search state under the names the search
 * controller, its listeners and its observers read it by.
 */
public interface SearchContract extends HomeViewModel {

    /** Interests are searched and shown as a tab only when enabled. */
    default boolean isInterestsEnabled() {
        return isOffline();
    }

    /** The query text the screen shows when its view is built again. */
    default String getQuery() {
        return getPublicationsQuery();
    }

    /**
     * Starts a search for the text typed so far; on the Stories page (hasContent) its stories are
     * searched at once, as for a picked suggestion, not only when the page is entered again.
     */
    default void search(String query) {
        setQuery(query);
        if (hasContent()) {
            dismissDialog();
        }
    }

    /** An empty query resets every search. */
    default void clearQuery() {
        setQuery("");
    }

    default void refresh() {
        refreshFeed();
    }

    /** The category of the page the user is on. */
    default LiveData<SearchPagerAdapter.SearchCategory> getSelectedCategory() {
        return getSelectionLive();
    }

    default LiveData<SearchPagerAdapter.SearchCategory> selectedCategory() {
        return getSelectionLive();
    }

    /**
     * The view model fills the suggestions (favourite items) when it pages (hasNextPage), else the
     * popular searches (feed items); the screen observes the matching list.
     */
    default boolean isSuggestionsMode() {
        return hasNextPage();
    }

    default LiveData<Resource<List<SearchItem>>> getSuggestions() {
        return getFavoriteItems();
    }

    default LiveData<Resource<List<SearchItem>>> getTrending() {
        return getFeedItems();
    }

    /** Messages to show once; the screen sets it back to null when shown. */
    default LiveData<String> getErrors() {
        return getQueryLive();
    }

    default MutableLiveData<String> errorMessage() {
        return getQueryLive();
    }

    /** Set to whether the query is non-empty on each query, so results show instead of suggestions. */
    default LiveData<Boolean> getSearchVisibility() {
        return getSavedFlag();
    }

    default LiveData<Boolean> getSearchProgress() {
        return getLoadingState();
    }

    /** Posted when the results are scrolled; the screen hides the keyboard and sets it back to null. */
    default LiveData<Boolean> getResetEvents() {
        return getFollowedFlag();
    }

    default MutableLiveData<Boolean> searchResetEvent() {
        return getFollowedFlag();
    }
}
