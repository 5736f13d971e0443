package app.search;

import app.access.NullableValue;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

/**
 * Publishes the publication loaded for cid, and its favourite state, to the details view model.
 * A failed load, an empty result or a result for a cid the screen no longer shows changes nothing.
 */
public final class FavoriteStatusUpdater<T1, T2> implements io.reactivex.functions.BiConsumer<NullableValue<Newspaper>, Throwable> {
    public final PublicationDetailsViewModel viewModel;
    public final String cid;

    public FavoriteStatusUpdater(PublicationDetailsViewModel viewModel, String cid) {
        this.viewModel = viewModel;
        this.cid = cid;
    }

    @Override
    public void accept(NullableValue<Newspaper> result, Throwable error) {
        if (error != null || result == null || result.value == null || !cid.equals(viewModel.cid)) {
            return;
        }
        Newspaper newspaper = result.value;
        viewModel.newspaper.postValue(newspaper);
        String id = newspaper.favoriteId;
        viewModel.favoriteStatus.postValue(new FavoriteStatus(newspaper.favorite, id == null ? "" : id, false));
    }
}
