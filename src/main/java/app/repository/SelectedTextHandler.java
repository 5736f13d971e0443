/*
 * Stores the selected label's text as the repository's hotspot id, then posts a
 * DownloadsChangedEvent on the event bus.
 */
package app.repository;

import app.rx.EventBus;
import app.sponsor.Label;
import stateevents.DownloadsChangedEvent;

public final class SelectedTextHandler<T> implements io.reactivex.functions.Consumer<Label> {
    public final FeaturedRepository viewModel;

    public SelectedTextHandler(FeaturedRepository featuredRepository) {
        this.viewModel = featuredRepository;
    }

    @Override
    public void accept(Label label) {
        String str;
        FeaturedRepository featuredRepository = this.viewModel;
        Label selected = label;
        // A null label or a label without text stores an empty string, and the event is posted in
        // every case.
        if (selected == null || (str = selected.text) == null) {
            str = "";
        }
        featuredRepository.hotspotId = str;
        EventBus eventBus = EventBus.EventBusInstance;
        DownloadsChangedEvent event = new DownloadsChangedEvent();
        eventBus.subject.post(event);
    }
}
