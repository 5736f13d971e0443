package app.search;

import androidx.lifecycle.LiveData;

import app.access.Resource;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Read and write access to search query, results, text and filter for the search screen.
 */
public interface SearchState {
    String getSearchQuery();

    LiveData<Resource<SearchResultVM>> getSearchResult();

    String getSearchText();

    void setSearchText(String str);

    NewspaperFilter getFilter();

    /** The search results, under the name the publications search screen reads. */
    default LiveData<Resource<SearchResultVM>> getResults() {
        return getSearchResult();
    }

    /** The query the shown results belong to, used as the list title. */
    default String getListTitle() {
        return getSearchQuery();
    }

    /** The text typed in the search box. */
    default String getQuery() {
        return getSearchText();
    }
}
