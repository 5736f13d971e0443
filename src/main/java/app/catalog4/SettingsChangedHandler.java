/*
 * Rebuilds the owner's publication list on each CatalogResult from the event bus, whatever the
 * event's contents.
 */
package app.catalog4;

import io.reactivex.functions.Consumer;

import stateevents.CatalogResult;

public final class SettingsChangedHandler<T> implements Consumer {
    public final PublicationsViewModel owner;

    public SettingsChangedHandler(PublicationsViewModel publicationsViewModel) {
        this.owner = publicationsViewModel;
    }

    @Override
    public final void accept(Object event) {
        CatalogResult catalogResult = (CatalogResult) event;
        this.owner.loadPublications();
    }
}
