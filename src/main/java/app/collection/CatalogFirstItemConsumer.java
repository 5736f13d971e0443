/*
 * Handles the newspaper list requested for the view model's cid. The first newspaper becomes a
 * Success on catalogState; a null or empty list becomes a Failure with an empty message.
 */
package app.collection;

import app.access.Resource;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogFirstItemConsumer<T> implements Consumer {

    public final CollectionViewModel viewModel;

    public CatalogFirstItemConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        List it = (List) o;
        // Checking the size first keeps CollectionsKt.first from throwing on an empty list; a list
        // of three newspapers publishes only the first.
        if (it != null && it.size() > 0) {
            Newspaper first = (Newspaper) CollectionsKt.first(it);
            Intrinsics.checkNotNullExpressionValue(first, "it.first()");
            this.viewModel.catalogState.setValue(new Resource.Success<>(first, false, 2));
        } else {
            this.viewModel.catalogState.setValue(new Resource.Failure<>("", false, null, false, 12));
        }
    }
}
