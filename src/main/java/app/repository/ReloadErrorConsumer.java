/*
 * On each ServicePair received, its content is ignored and the owner's pruneStaleCaches runs,
 * passing the owner itself.
 */
package app.repository;

import stateevents.ServicePair;

public final class ReloadErrorConsumer<T> implements io.reactivex.functions.Consumer {

    public final LatestIssuesRepository owner;

    public ReloadErrorConsumer(LatestIssuesRepository repo) {
        this.owner = repo;
    }

    @Override
    public void accept(Object o) {
        ServicePair event = (ServicePair) o;
        owner.pruneStaleCaches(owner);
    }
}
