/*
 * Contract for a searchable publications list built on HubState: search results and result pages
 * as Resource LiveData, the active filter and query, the selected country, category and country
 * names, a clear call, and whether more results can load.
 */
package app.search;

import androidx.lifecycle.LiveData;

import app.access.Resource;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

public interface PublicationsViewModel extends HubState {

    LiveData<Resource<SearchResultVM>> getSearchResult();

    NewspaperFilter getFilter();

    void clearResults();

    boolean hasMore();

    void setQuery(String query);

    String getQuery();

    String getSelectedCountry();

    List<String> getCategories();

    List<String> getCountries();

    List<LiveData<Resource<SearchResultVM>>> getResultPages();

    int NO_VALUE = 0;
}
