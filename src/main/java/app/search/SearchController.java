/*
 * Contract for a search screen's state holder, on top of HubState: a query, a hint, a filter, a
 * loading flag and observable results, with actions to clear, retry and replace the filter.
 */
package app.search;

import androidx.lifecycle.LiveData;

import app.access.Resource;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public interface SearchController extends HubState {

    void clearSearch();

    String getSearchHint();

    String getSearchQuery();

    LiveData<Resource<SearchResultVM>> getSearchResult();

    NewspaperFilter getFilter();

    boolean isLoading();

    void retry();

    void setFilter(NewspaperFilter filter);
}
