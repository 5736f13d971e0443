/*
 * Takes the paged collections loaded for a profile, drops the entry with the same id as the
 * collection on screen, tags the list with the profile id and publishes it as a Success on
 * collectionsState.
 */
package app.collection;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import paging.PagedResult;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.access.Resource;

public final class CollectionFilterConsumer<T> implements Consumer {

    public final CollectionViewModel viewModel;

    public final String profileId;

    public CollectionFilterConsumer(CollectionViewModel viewModel, String profileId) {
        this.viewModel = viewModel;
        this.profileId = profileId;
    }

    @Override
    public void accept(Object o) {
        PagedResult pagedCollections = (PagedResult) o;
        int size = pagedCollections.size();
        int i = 0;
        // Removes at most the first match and stops, so a later duplicate id stays; with no match
        // the list is published whole.
        while (true) {
            if (i >= size) {
                break;
            }
            Collection collection = pagedCollections.get(i);
            Intrinsics.checkNotNullExpressionValue(collection, "collection");
            // areEqual is null-safe, so a null id matches only another null id.
            if (Intrinsics.areEqual(collection.id, viewModel.collection.id)) {
                pagedCollections.remove(i);
                break;
            }
            i++;
        }
        pagedCollections.profileId = profileId;
        this.viewModel.collectionsState.setValue(new Resource.Success<>(pagedCollections, false, 2));
    }
}
