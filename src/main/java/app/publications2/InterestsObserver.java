/*
 * Passes each successful interests result to the SearchPagerAdapter as the Interests category's
 * items. Null values and all other states are ignored, so the pager keeps its last list.
 */
package app.publications2;

import java.util.List;

import androidx.lifecycle.Observer;
import app.access.Resource;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

public final class InterestsObserver<T> implements Observer<T> {

    public final SearchPagerAdapter adapter;

    public InterestsObserver(SearchPagerAdapter searchPagerAdapter) {
        adapter = searchPagerAdapter;
    }

    @Override
    public void onChanged(Object resource) {
        Resource it = (Resource) resource;
        if (it != null && (it instanceof Resource.Success)) {
            SearchPagerAdapter.updateItems(this.adapter, (List) ((Resource.Success) it).data, SearchPagerAdapter.SearchCategory.Interests);
        }
    }
}
