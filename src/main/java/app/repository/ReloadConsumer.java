/*
 * On each ServiceChangedEvent, the event's content is ignored and the owner's pruneStaleCaches
 * runs with the owner as its argument.
 */
package app.repository;

import stateevents.ServiceChangedEvent;

public final class ReloadConsumer<T> implements io.reactivex.functions.Consumer {

    public final LatestIssuesRepository owner;

    public ReloadConsumer(LatestIssuesRepository repo) {
        this.owner = repo;
    }

    @Override
    public void accept(Object o) {
        ServiceChangedEvent event = (ServiceChangedEvent) o;
        owner.pruneStaleCaches(owner);
    }
}
