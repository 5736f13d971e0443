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
}
