/*
 * Keeps the publications section at the top of search results in step with a search resource. A
 * success with newspapers adds the section's header and spacer once; a failure, an empty resource,
 * or a success with no newspapers removes the section. Those two rows are why
 * SearchArticlesObserver starts the interests section at position 2 when a publications header is
 * present.
 */
package app.publications2;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.access.Resource;
import listitems.AdapterItem;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import feed.items.BaseItem;

import java.util.Collection;

public final class PublicationsSearchObserver2<T> implements Observer<Resource<PublicationsSearchResult>> {

    public final SearchResultsArticlesAdapter adapter;

    public PublicationsSearchObserver2(SearchResultsArticlesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(@Nullable final Resource<PublicationsSearchResult> response) {
        // A null response matches none of the branches and changes nothing.
        if (response instanceof Resource.Success) {
            PublicationsSearchResult result = (PublicationsSearchResult) ((Resource.Success<?>) response).data;
            Collection<?> items = (Collection<?>) result.getNewspapers().getData();
            if (items == null || items.isEmpty()) {
                SearchResultsArticlesAdapter.removePublicationsSection(adapter);
            } else {
                // This check stops repeated successes from stacking headers; later successes only
                // go on to addLoadStoriesIfNeeded.
                if (!adapter.isPublicationsHeader()) {
                    {
                        SearchResultsArticlesAdapter headerTarget = adapter;
                        AdapterItem header = new AdapterItem(
                                new BaseItem(
                                        BaseItem.ItemType.SEARCH_PUBLICATIONS
                                )
                        );
                        // The header goes at position 0 and the spacer at 1, making them the first
                        // two rows; notifyItemRangeInserted(0, 2) below reports exactly these two.
                        headerTarget.mData.add(0, header);
                    }

                    adapter.mData.add(1, new AdapterItem(new SearchResultsArticlesView.SpacerItem()));
                    SearchResultsArticlesAdapter target = adapter;
                    target.headerCount += 2;
                    target.notifyItemRangeInserted(0, 2);
                    // The callback runs only when the section is first shown, not on every update.
                    kotlin.jvm.functions.Function0<kotlin.Unit> callback = adapter.publicationsShownCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                SearchResultsArticlesAdapter.addLoadStoriesIfNeeded(adapter);
            }
        } else if (response instanceof Resource.Failure) {
            SearchResultsArticlesAdapter.removePublicationsSection(adapter);
        } else if (response instanceof Resource.Empty) {
            SearchResultsArticlesAdapter.removePublicationsSection(adapter);
        }
    }
}
