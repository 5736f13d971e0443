/*
 * Rebuilds the owner's publication list on each NewspaperListHolder from the event bus, subscribed
 * on the main thread by the view model's constructor.
 */
package app.catalog4;

import io.reactivex.functions.Consumer;

import stateevents.NewspaperListHolder;

public final class SubscriptionChangedHandler<T> implements Consumer {
    public final PublicationsViewModel owner;

    public SubscriptionChangedHandler(PublicationsViewModel publicationsViewModel) {
        this.owner = publicationsViewModel;
    }

    @Override
    public final void accept(Object event) {
        NewspaperListHolder newspaperListHolder = (NewspaperListHolder) event;
        this.owner.loadPublications();
    }
}
