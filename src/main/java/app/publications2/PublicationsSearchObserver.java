/*
 * Passes each successful publications search result's newspaper list to the SearchPagerAdapter as
 * the Publications category. Null values and all other states are ignored.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

import java.util.List;

import androidx.lifecycle.Observer;
import app.access.Resource;

public final class PublicationsSearchObserver<T> implements Observer<T> {

    public final SearchPagerAdapter adapter;

    public PublicationsSearchObserver(SearchPagerAdapter searchPagerAdapter) {
        adapter = searchPagerAdapter;
    }

    @Override
    public void onChanged(Object resource) {
        Resource it = (Resource) resource;
        if (it != null && (it instanceof Resource.Success)) {
            // The Success data and its newspapers are dereferenced without checks, so both must be
            // non-null.
            SearchPagerAdapter.updateItems(this.adapter, (List) ((PublicationsSearchResult)((Resource.Success)it).data).getNewspapers().getData(), SearchPagerAdapter.SearchCategory.Publications);
        }
    }
}
