/*
 * Adds the interests section to search results when a search resource succeeds with a non-empty
 * collection. It removes the section on failure, on an empty resource, or on a success with an
 * empty collection. The section is an interests header followed by a footer item, placed after the
 * publications header and spacer when those are present. Only missing rows are inserted, and the
 * number inserted is added to headerCount and reported to the RecyclerView.
 */
package app.publications2;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import app.access.Resource;
import listitems.AdapterItem;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import feed.items.BaseItem;

import java.util.Collection;

public final class SearchArticlesObserver<T> implements Observer<Resource<Collection<?>>> {

    public final SearchResultsArticlesAdapter adapter;

    public SearchArticlesObserver(SearchResultsArticlesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(@Nullable final Resource<Collection<?>> response) {
        if (response instanceof Resource.Success) {
            Collection<?> collection = (Collection<?>) ((Resource.Success<?>) response).data;
            if (collection == null || collection.isEmpty()) {
                SearchResultsArticlesAdapter.removeInterestsSection(adapter);
            } else {
                // Position 2 skips the publications header and spacer that
                // PublicationsSearchObserver2 puts at positions 0 and 1.
                int position = adapter.isPublicationsHeader() ? 2 : 0;
                int offset = 0;
                // This stays true when no existing row is an interests header, and that is the
                // case in which a header is inserted.
                boolean foundInterestHeader = true;
                if (!collection.isEmpty()) {
                    for (AdapterItem item : adapter.mData) {
                        if (adapter.isInterestsHeader(item)) {
                            foundInterestHeader = false;
                            break;
                        }
                    }
                }
                if (foundInterestHeader) {
                    SearchResultsArticlesAdapter headerTarget = adapter;
                    AdapterItem header = new AdapterItem(new BaseItem(BaseItem.ItemType.SEARCH_INTERESTS));
                    headerTarget.mData.add(position, header);
                    ++offset;
                }
                // The interests block always goes right after the interests header
                int endPosition = position + 1;
                // As with foundInterestHeader, true means no interests block exists yet.
                boolean foundInterestsBlock = true;
                if (!collection.isEmpty()) {
                    for (AdapterItem item : adapter.mData) {
                        if (adapter.isInterestsBlock(item)) {
                            foundInterestsBlock = false;
                            break;
                        }
                    }
                }
                if (foundInterestsBlock) {
                    SearchResultsArticlesAdapter blockTarget = adapter;
                    AdapterItem spacer = new AdapterItem(new SearchResultsArticlesView.FooterItem());
                    // The footer always goes to position + 1, whether the header was just inserted
                    // or was already there.
                    blockTarget.mData.add(endPosition, spacer);
                    ++offset;
                }
                SearchResultsArticlesAdapter target = adapter;
                // offset is 0, 1 or 2. For example, with a publications header present and no
                // interests rows, the header goes to 2 and the footer to 3; headerCount grows by 2
                // and positions 2 to 3 are reported as inserted.
                target.headerCount += offset;
                target.notifyItemRangeInserted(position, offset);
                SearchResultsArticlesAdapter.addLoadStoriesIfNeeded(adapter);
            }
        } else if (response instanceof Resource.Failure) {
            SearchResultsArticlesAdapter.removeInterestsSection(adapter);
        } else if (response instanceof Resource.Empty) {
            SearchResultsArticlesAdapter.removeInterestsSection(adapter);
        }
    }
}
