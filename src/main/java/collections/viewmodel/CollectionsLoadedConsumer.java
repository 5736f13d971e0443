/*
 * Success callback for the newspapers request made when collections are disabled: the first
 * newspaper becomes the latest collection, while a null or empty list is published as a failure.
 * It runs on the main thread because it calls setValue.
 */
package collections.viewmodel;

import app.access.Resource;

import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Consumer;

public final class CollectionsLoadedConsumer<T> implements Consumer {

    public final CollectionsViewModel viewModel;

    public CollectionsLoadedConsumer(CollectionsViewModel collectionsViewModel) {
        this.viewModel = collectionsViewModel;
    }

    @Override
    public final void accept(Object o) {
        List list = (List) o;
        if (list != null && list.size() > 0) {
            viewModel.latestCollection.setValue(new Resource.Success(CollectionsKt.first(list), false, 2));
        } else {
            viewModel.latestCollection.setValue(new Resource.Failure("", false, null, false, 12));
        }
    }
}
