/*
 * Handles a choice from the search suggestions list. It puts the keyword in the search field and
 * calls dismissIfFocused on it. When the view model has content, it closes the view model's
 * dialog. When isReady is true, it records a search-history click. Clearing the suggestions
 * refreshes the feed instead.
 */
package app.publications;

import android.widget.RelativeLayout;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.publications.view.SearchView;

import app.di.AppContainer;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionsListener implements SearchSuggestionsView.SuggestionListener {

    public final SearchController owner;

    public SearchSuggestionsListener(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuggestionSelected(String keyword, boolean isReady) {
        SearchView searchView = owner.searchView;
        if (searchView != null) {
            searchView.setText(keyword);
        }

        SearchView searchView2 = owner.searchView;
        if (searchView2 != null) {
            searchView2.dismissIfFocused();
        }

        if (SearchController.getViewModel(owner).hasContent()) {
            // The dialog dismissal is posted to the search view's queue rather than run directly,
            // so it happens after the current event has finished.
            RelativeLayout searchRoot = owner.searchView;
            if (searchRoot != null) {
                searchRoot.post(new Runnable() {
                    @Override
                    public final void run() {
                        SearchController.getViewModel(owner).dismissDialog();
                    }
                });
            }
        }

        // Only selections made with isReady set to true are recorded through the network holder.
        if (isReady) {
            AppContainer container = AppContainer.getInstance();
            Intrinsics.checkNotNullExpressionValue(container, "ServiceLocator.getInstance()");
            container.networkHolder.trackSearchHistoryTermClick();
        }
    }

    @Override
    public void onClear() {
        SearchController.getViewModel(owner).refreshFeed();
    }
}
