/*
 * Cleanup function paired with SearchResultsAttachAction. Invoking it unregisters the results view
 * from the view model's publications and saved-state streams, so the view stops receiving updates
 * until it is attached again.
 */
package app.publications.ui;

import app.search.HomeViewModel;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

public final class SearchResultsDetachAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchResultsPublicationsView resultsView;
    public final HomeViewModel viewModel;

    public SearchResultsDetachAction(SearchResultsPublicationsView searchResultsPublicationsView, HomeViewModel homeViewModel) {
        super(0);
        this.resultsView = searchResultsPublicationsView;
        this.viewModel = homeViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Removes the same observer objects that the attach registered. The view's onClear
        // reference is not reset here; the next attach replaces it.
        this.viewModel.observePublications().removeObserver(this.resultsView);
        this.viewModel.observeSaved().removeObserver(this.resultsView.stateObserver);
        return kotlin.Unit.INSTANCE;
    }
}
