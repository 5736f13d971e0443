/*
 * Reacts to a change by updating the search screen from the view model's current favorite items.
 * It binds the loading status of those items to the status view. When data is present, it passes
 * the list to the suggestions view once that view is ready.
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

public final class SuggestionsObserver<T> implements Observer {

    public final SearchController owner;

    public SuggestionsObserver(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object t) {
        Resource result = (Resource) t;

        // getView returns null when the controller has no view, and then nothing is updated.
        View view = this.owner.getView();
        HomeViewModel viewModel = this.owner.viewModel;
        if (viewModel == null) {
            // Throws if viewModel was never initialized.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Reads the latest favorite items from the view model, not from the value passed in; if
        // there is no value yet, nothing is updated.
        Resource resource = (Resource) viewModel.getFavoriteItems().getValue();
        if (view != null && resource != null) {
            ViewBindingsKt.bindLoadingStatusNoMessage(resource, (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null, 2);
            List suggestions = (List) resource.getData();
            if (suggestions != null) {
                SearchSuggestionsView suggestionsView = this.owner.suggestionsView;
                if (suggestionsView != null) {
                    Intrinsics.checkNotNullParameter(suggestions, "suggestions");
                    // runWhenReady delays the update, carried by a SearchSuggestionsUpdateAction
                    // that holds both the view and the list, until the suggestions view is ready.
                    LayoutInflaterUtils.runWhenReady(suggestionsView, new SearchSuggestionsUpdateAction(suggestionsView, suggestions));
                }
            }
        }

    }
}
