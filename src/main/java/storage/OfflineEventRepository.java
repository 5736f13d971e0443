package storage;

import java.util.List;

import db.OfflineEventStore;

/**
 * The queue of events to send once the device is online again, by kind.
 */
public class OfflineEventRepository {
    public final OfflineEventStore store;

    public OfflineEventRepository(OfflineEventStore store) {
        this.store = store;
    }

    public void put(String kind, String payload) {
        store.insert(kind, payload);
    }

    /** Removes and gives the queued events of the kind, oldest first. */
    public List<String> drain(String kind) {
        return store.take(kind);
    }
}
