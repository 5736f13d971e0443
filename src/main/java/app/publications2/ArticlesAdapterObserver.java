/*
 * Turns each article-search Resource state into row edits on a SearchResultsArticlesAdapter and
 * tells the RecyclerView which ranges were inserted. A Success for the current query either
 * appends a further page or fills the first page with an optional header. Loading shows three
 * skeleton rows or re-adds the adapter's article items, and Failure and Empty end the loading
 * state, with Failure also showing a network-error toast. The adapter's items, loading and
 * loadTriggered fields are shared state, written here and also used by the adapter's static
 * helpers.
 */
package app.publications2;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.search.HomeViewModel;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.util.List;

import app.access.Resource;
import app.task.ServiceLocator;
import toast.ToastHelper;
import listitems.SkeletonItem;
import feed.items.FeedItem;
import kotlin.jvm.internal.Intrinsics;

public final class ArticlesAdapterObserver<T> implements Observer {

    public final SearchResultsArticlesAdapter adapter;

    public ArticlesAdapterObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
        adapter = searchResultsArticlesAdapter;
    }

    @Override
    public void onChanged(Object resource) {
        Resource it = (Resource) resource;
        // isQueryCurrent drops results that belong to an older query, so a late reply can't
        // overwrite the rows of the query now shown.
        if (it instanceof Resource.Success && this.adapter.isQueryCurrent((ArticlesSearchResult) ((Resource.Success) it).data)) {
            if (this.adapter.showPublications) {
                SearchResultsArticlesAdapter.removeLoadStories(this.adapter);
            }
            // loading is true only while updateLoading runs and is false for every later step of
            // this call.
            this.adapter.loading = true;
            this.adapter.updateLoading();
            this.adapter.loading = false;
            // A non-zero start offset marks a further page: the result list still holds the
            // earlier items, so only those from startOffset onward are new.
            int startOffset = ((ArticlesSearchResult) ((Resource.Success) it).data).getStartOffset();
            List<FeedItem> items = ((ArticlesSearchResult) ((Resource.Success) it).data).getItems();
            // Paging only happens when the offset is non-zero and hasNoExtraItems is false; any
            // other Success falls through to the first-page branches below.
            if (startOffset != 0 && !SearchResultsArticlesAdapter.hasNoExtraItems(this.adapter)) {
                // The old size is taken before addAll so the inserted range starts at the first
                // new row, e.g. 20 rows and 30 items at offset 20 insert 10 rows at positions 20
                // to 29.
                int size = this.adapter.items.size();
                if (items != null && items.size() > startOffset) {
                    List<FeedItem> itemsToAdd = items.subList(startOffset, items.size());
                    this.adapter.items.addAll(SearchResultsArticlesAdapter.prepareSearchResults(this.adapter, itemsToAdd));
                    this.adapter.notifyItemRangeInserted(size, itemsToAdd.size());
                    // Analytics fire only when the tab the view model has selected matches this
                    // adapter's category, which is All when publications are shown as well and
                    // Articles otherwise.
                    com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter.SearchCategory sc = this.adapter.showPublications ? SearchPagerAdapter.SearchCategory.All : SearchPagerAdapter.SearchCategory.Articles;
                    HomeViewModel viewModel = this.adapter.hostRef.get();
                    LiveData liveData;
                    SearchPagerAdapter.SearchCategory selected;
                    // A cleared host reference or missing LiveData leaves selected null, which
                    // never equals sc, so nothing is tracked.
                    if (viewModel != null && (liveData = viewModel.getSelectionLive()) != null) {
                        selected = (SearchPagerAdapter.SearchCategory) liveData.getValue();
                    } else {
                        selected = null;
                    }

                    if (selected == sc) {
                        ServiceLocator serviceLocator = ServiceLocator.getInstance();
                        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                        // The whole list size is reported, including the items before startOffset.
                        serviceLocator.networkHolder.trackSearchArticleLoaded(items.size(), this.adapter.showPublications);
                    }

                } else {
                    // When the page adds nothing past the offset, no rows are inserted and
                    // loadTriggered is set instead.
                    this.adapter.loadTriggered = true;
                }
            } else if (items != null && !items.isEmpty()) {
                SearchResultsArticlesAdapter.applyPublicationsUpdate(this.adapter, true);
                int size = this.adapter.items.size();
                // The header count joins the inserted range, so 5 items plus a header announce 6
                // rows starting at the old size.
                int header = SearchResultsArticlesAdapter.addHeaderIfNeeded(this.adapter);
                this.adapter.items.addAll(SearchResultsArticlesAdapter.prepareSearchResults(this.adapter, items));
                this.adapter.notifyItemRangeInserted(size, items.size() + header);
                this.adapter.loadTriggered = false;
            } else {
                SearchResultsArticlesAdapter.applyPublicationsUpdate(this.adapter, false);
                this.adapter.loadTriggered = true;
            }
        } else if (it instanceof Resource.Loading) {
            if (this.adapter.showPublications) {
                SearchResultsArticlesAdapter.removeLoadStories(this.adapter);
                int size = this.adapter.items.size();
                int header = SearchResultsArticlesAdapter.addHeaderIfNeeded(this.adapter);
                if (header > 0) {
                    this.adapter.notifyItemRangeInserted(size, header);
                }
            }

            // The double negation means this branch runs only while the adapter has no article
            // items.
            if (!(!this.adapter.getArticleItems().isEmpty())) {
                this.adapter.items.add(new SkeletonItem());
                this.adapter.items.add(new SkeletonItem());
                this.adapter.items.add(new SkeletonItem());

                // The three placeholders are announced as the last three positions, e.g. 4 rows
                // before gives positions 4 to 6.
                this.adapter.notifyItemRangeInserted(this.adapter.items.size() - 3, 3);

            } else {
                // Article items are re-added only when hasNoExtraItems is true, and finishLoading
                // runs in both cases.
                if (SearchResultsArticlesAdapter.hasNoExtraItems(this.adapter)) {
                    List<FeedItem> items = this.adapter.getArticleItems();
                    int size = this.adapter.items.size();
                    int header = SearchResultsArticlesAdapter.addHeaderIfNeeded(this.adapter);
                    this.adapter.items.addAll(SearchResultsArticlesAdapter.prepareSearchResults(this.adapter, items));
                    this.adapter.notifyItemRangeInserted(size, items.size() + header);
                }
                this.adapter.finishLoading();
            }
        } else if (it instanceof Resource.Failure) {
            if (this.adapter.showPublications) {
                SearchResultsArticlesAdapter.removeLoadStories(this.adapter);
            }
            this.adapter.loading = true;
            this.adapter.updateLoading();
            this.adapter.loading = false;
            SearchResultsArticlesAdapter.applyPublicationsUpdate(this.adapter, false);

            // The application context is read from ServiceLocator and passed as both the first and
            // the third argument of showToast.
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            Context context = serviceLocator.appContext;
            serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            ToastHelper.showToast(serviceLocator.appContext, R.string.error_network_error, context, 1);


        } else if (it instanceof Resource.Empty) {
            // An empty result ends loading the same way as a failure but shows no toast.
            this.adapter.loading = true;
            this.adapter.updateLoading();
            this.adapter.loading = false;
            SearchResultsArticlesAdapter.applyPublicationsUpdate(this.adapter, false);
        }
    }
}
