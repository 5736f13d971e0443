/*
 * Success callback for the collection list load: wraps the PagedResult in a Success resource and
 * stores it in collectionsState, replacing the Loading state set by loadCollections. It calls
 * setValue, relying on fetchCollections delivering on the main thread.
 */
package collections.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

import paging.PagedResult;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class ProfileLoadedConsumer<T> implements Consumer {

    public final CollectionsViewModel viewModel;

    public ProfileLoadedConsumer(CollectionsViewModel collectionsViewModel) {
        this.viewModel = collectionsViewModel;
    }

    @Override
    public final void accept(Object o) {
        PagedResult pagedResult = (PagedResult) o;
        MutableLiveData<Resource<PagedResult>> collectionsState = viewModel.collectionsState;
        Intrinsics.checkNotNullExpressionValue(pagedResult, "it");
        collectionsState.setValue(new Resource.Success<>(pagedResult, false, 2));
    }
}
