/*
 * Stateless predicate, shared through INSTANCE, that passes a ServicePair event only when its
 * first service has trialEligible set.
 */
package app.locator;

import io.reactivex.functions.Predicate;

import stateevents.ServicePair;

import u5.Intrinsics;

public final class ReadyFilter<T>
        implements Predicate {
    public static final ReadyFilter INSTANCE;

    @Override
    public boolean test(Object o) {
        ServicePair it = (ServicePair) o;
        Intrinsics.n(it, "it");
        return it.first.trialEligible;
    }

    static {
        INSTANCE = new ReadyFilter();
    }
}
