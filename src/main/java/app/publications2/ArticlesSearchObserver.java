/*
 * Forwards first-page article search results to the SearchPagerAdapter as the Articles category. A
 * null value, any state other than Success, and any later page are ignored, so the pager keeps its
 * previous list.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

import androidx.lifecycle.Observer;
import app.access.Resource;

public final class ArticlesSearchObserver<T> implements Observer<T> {

    public final SearchPagerAdapter adapter;

    public ArticlesSearchObserver(SearchPagerAdapter searchPagerAdapter) {
        adapter = searchPagerAdapter;
    }

    @Override
    public void onChanged(Object resource) {
        Resource it = (Resource) resource;
        if (it != null && (it instanceof Resource.Success)) {
            ArticlesSearchResult result = (ArticlesSearchResult) it.getData();
            // Only start offset 0 gets through, so a follow-on page never replaces the pager's
            // Articles list.
            if (result != null && result.getStartOffset() == 0) {
                ArticlesSearchResult data = (ArticlesSearchResult) it.getData();

                SearchPagerAdapter.updateItems(this.adapter, data != null ? data.getItems() : null, SearchPagerAdapter.SearchCategory.Articles);
            }
        }
    }
}
