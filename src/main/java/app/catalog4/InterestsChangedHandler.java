/*
 * Rebuilds the owner's publication list on each CatalogRequest from the event bus, whatever the
 * event's contents.
 */
package app.catalog4;

import io.reactivex.functions.Consumer;

import stateevents.CatalogRequest;

public final class InterestsChangedHandler<T> implements Consumer {
    public final PublicationsViewModel owner;

    public InterestsChangedHandler(PublicationsViewModel publicationsViewModel) {
        this.owner = publicationsViewModel;
    }

    @Override
    public final void accept(Object event) {
        CatalogRequest catalogRequest = (CatalogRequest) event;
        this.owner.loadPublications();
    }
}
