/*
 * Reacts to a change by updating the search screen from the view model's current feed items. If
 * the feed loaded successfully but is empty, the status view shows a no-trending message.
 * Otherwise the loading status is bound from the resource, and any data is passed to the
 * suggestions view once that view is ready.
 */
package app.publications;

import android.view.View;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.List;

import app.access.Resource;
import app.publications.ui.SearchSuggestionsUpdateAction;
import app.search.HomeViewModel;
import bindings.ViewBindingsKt;
import app.util.LayoutInflaterUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingObserver<T> implements Observer {

    public final SearchController owner;

    public TrendingObserver(SearchController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onChanged(Object t) {
        Resource result = (Resource) t;

        // Nothing is updated without a view or without a feed value.
        View view = this.owner.getView();
        HomeViewModel viewModel = this.owner.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        Resource resource = (Resource) viewModel.getFeedItems().getValue();
        if (view != null && resource != null) {
            // The view model is checked again, and the feed value is read again for the empty
            // test.
            viewModel = this.owner.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            Resource current = (Resource) viewModel.getFeedItems().getValue();
            boolean empty = false;
            // Only a Success holding an empty list counts as empty; every other resource state
            // goes on to the status binding.
            if (current instanceof Resource.Success) {
                List items = (List) ((Resource.Success) current).data;
                if (items.isEmpty()) {
                    empty = true;
                }
            }

            if (empty) {
                String message = this.owner.getString(R.string.search_no_trending);
                LoadingStatusView statusView = (LoadingStatusView) view.findViewById(R.id.search_loading_status_view);
                // If the status view is missing, the message is not shown.
                if (statusView != null) {
                    LoadingStatusView.showStatus(statusView, message, false, 2, null);
                }
            } else {
                ViewBindingsKt.bindLoadingStatusNoMessage(resource, (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null, 2);
                // When the resource carries no data, only the status is bound.
                List suggestions = (List) resource.getData();
                if (suggestions != null) {
                    SearchSuggestionsView suggestionsView = this.owner.suggestionsView;
                    if (suggestionsView != null) {
                        Intrinsics.checkNotNullParameter(suggestions, "suggestions");
                        // This is the same delayed update used for favorites: the list is applied
                        // once the suggestions view is ready.
                        LayoutInflaterUtils.runWhenReady(suggestionsView, new SearchSuggestionsUpdateAction(suggestionsView, suggestions));
                    }
                }
            }
        }
    }
}
