/*
 * When the observed flag becomes true, clears the saved flag on the home view model, empties the
 * search results adapter and resets its header count.
 */
package app.publications2;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.search.HomeViewModel;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;

public final class ClearAdapterObserver<T> implements Observer<Boolean> {

    public final SearchResultsArticlesAdapter adapter;

    public ClearAdapterObserver(SearchResultsArticlesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        // Null and false leave the adapter untouched.
        if (Boolean.TRUE.equals(aBoolean)) {
            HomeViewModel model = adapter.hostRef.get();
            if (model != null) {
                MutableLiveData<Boolean> savedFlag = model.getSavedFlag();
                if (savedFlag != null) {
                    savedFlag.setValue(null);
                }
            }
            // The size is read before clearing so the removal range is correct; with 5 items this
            // reports positions 0 to 4 as removed.
            int count = adapter.mData.size();
            adapter.mData.clear();
            adapter.notifyItemRangeRemoved(0, count);
            adapter.headerCount = 0;
        }
    }
}
