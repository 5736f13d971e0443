/*
 * Declares what a screen needs from a search and home feed view model. Commands such as setQuery,
 * setFilter, loadMore, reloadData and resetState change what is loaded, while LiveData getters
 * expose items, progress, errors, selection and search results, mostly wrapped in Resource, for
 * the UI to observe. Several getters return MutableLiveData, so callers can write the query, flags
 * and selection directly. Only getSorting and setSorting have bodies; they forward to
 * getCredentials and setCredentials, so both pairs of names read and write the same value.
 */
package app.search;

import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.catalog.filters.SearchItem;
import app.catalog5.PublicationRepository;
import app.model.Interest;

import com.evsanor.pressreader.android.core.net.ArticleRef;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.List;
import java.util.Map;

public interface HomeViewModel {

    List<String> getSelectedIds();

    boolean hasContent();

    boolean hasNextPage();

    void setCredentials(ArticleRef articleRef);


    void setQuery(String query);

    void dismissDialog();


    void resetState();

    void reloadData();

    void loadMore();

    void setFilter(PublicationRepository.PublicationSort sort);


    void clearSelection();

    String getTitle();

    String getSubtitle();
    boolean isOffline();
    int getItemCount();

    /**
     * Values are Parcelable, so the map can be put into a Bundle and handed back after the screen
     * is recreated.
     */
    public Map<String, Parcelable> getRestoreState();

    public LiveData<Resource<List<Interest>>> observeItems();


    public LiveData<Resource<Boolean>> observeProgress();

    public LiveData<Resource<Boolean>> observeSaved();

    /**
     * Returns MutableLiveData rather than LiveData, so callers can change the flag as well as
     * observe it.
     */
    public MutableLiveData<Boolean> getSavedFlag();


    /**
     * Writable too, which lets the UI push query text straight into the view model.
     */
    public MutableLiveData<String> getQueryLive();

    public LiveData<Resource<Boolean>> observeFollowed();

    public MutableLiveData<Boolean> getFollowedFlag();

    public MutableLiveData<HomeFeedSection> getHomeSection();


    public LiveData<Resource<Boolean>> observeError();

    public LiveData<Boolean> observeReady();

    public MutableLiveData<SearchPagerAdapter.SearchCategory> getSelectionLive();

    public LiveData<SearchPagerAdapter.SearchCategory> observeSelection();

    public ArticleRef getCredentials();

    public LiveData<Boolean> getLoadingState();

    public LiveData<Resource<List<SearchItem>>> getFavoriteItems();

    public LiveData<Resource<List<SearchItem>>> getFeedItems();

    public LiveData<Resource<ArticlesSearchResult>> observeArticles();

    public void refreshFeed();

    public LiveData<Resource<PublicationsSearchResult>> observePublications();




    PublicationRepository.PublicationSort getCurrentFilter();

    void addItem(Interest interest);
    // The same members under the names the search view model gives them.
    String getPublicationsQuery();

    void install();

    LiveData<Resource<List<Interest>>> observeInterests();

    LiveData<SearchPagerAdapter.SearchCategory> observeSearchCategory();

    /** Stops every search in progress and clears their results. */
    void resetSearch();

    /** The articles' sort order, under the name the search results adapter reads it by. */
    default ArticleRef getSorting() {
        // Delegates, so an implementation only has to provide getCredentials; overriding
        // getSorting alone would make the two names report different values.
        return getCredentials();
    }

    default void setSorting(ArticleRef sorting) {
        // Forwards to setCredentials, so a value written under either name is read back under
        // both.
        setCredentials(sorting);
    }
}
