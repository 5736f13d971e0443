// Stands in for the Firebase data transport's start-up work: every context with stored events is scheduled for upload.
package app.scheduling;

import app.runtime.TransportContext;

public final class WorkInitializer {

    /** Where the events wait. */
    public interface EventStore {
        Iterable<TransportContext> loadActiveContexts();
    }

    /** Plans the upload of one context's events. */
    public interface WorkScheduler {
        void schedule(TransportContext context, int attemptNumber);
    }

    public final EventStore store;
    public final WorkScheduler scheduler;

    public WorkInitializer(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
