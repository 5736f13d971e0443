package app.search;

import app.di.AppContainer;
import app.sponsor.Mirovik;
import app.sponsor.Label;
import hotspot.HotspotManager;

/**
 * Reacts to a sponsor label: the view model is marked busy only when a label is present and the
 * mirovik is sponsored with notifications enabled, then a rating request is signalled.
 */
public final class MirovikStatusConsumer<T> implements io.reactivex.functions.Consumer {
    public MirovikStatusConsumer(PublicationDetailsViewModel.HubSource hubSource) {
        this.source = hubSource;
    }

    @Override
    public final void accept(Object obj) {
        Label label = (Label) obj;
        HotspotManager libraryCache = AppContainer.getInstance().getLibraryCache();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(libraryCache, "ServiceLocator.getInstance().mirovikController");
        Mirovik mirovik = libraryCache.mirovikInfo;
        // A null label always clears busy, whatever the mirovik state.
        source.outer.busy = (label != null) && mirovik.isSponsored() && mirovik.notificationEnabled;
        source.outer.ratingRequested.postValue(Boolean.TRUE);
    }

    public final PublicationDetailsViewModel.HubSource source;
}
