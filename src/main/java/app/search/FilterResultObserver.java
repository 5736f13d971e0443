/*
 * Stores a newly received subscription state on the view model's request entry and then asks for a
 * rating by posting true to ratingRequested.
 */
package app.search;

import app.access.MyLibraryManager;
import app.access.SubscriptionState;

import io.reactivex.functions.Consumer;

public final class FilterResultObserver<T> implements Consumer<SubscriptionState> {
    public FilterResultObserver(PublicationDetailsViewModel viewModel2) {
        viewModel = viewModel2;
    }

    public final PublicationDetailsViewModel viewModel;

    public void accept(SubscriptionState it) {
        MyLibraryManager.LibraryEntry libraryEntry;
        PublicationDetailsViewModel publicationDetailsViewModel = viewModel;
        libraryEntry = publicationDetailsViewModel.request;
        if (libraryEntry != null) {
            libraryEntry.subscriptionState = it;
        }
        // postValue, unlike setValue, may be called off the main thread; the flag is posted even
        // when request is null.
        publicationDetailsViewModel.ratingRequested.postValue(true);
    }
}
