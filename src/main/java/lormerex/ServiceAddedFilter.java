/*
 * Single shared test over ServicePair events, true exactly when the pair's first Service has
 * trialEligible set.
 */
package lormerex;

import stateevents.ServicePair;

import u5.d1_2;

public final class ServiceAddedFilter<T> implements mk.i_2  {

    public static final ServiceAddedFilter instance = new ServiceAddedFilter<>();

    @Override
    public boolean a(Object obj) {
        ServicePair it = (ServicePair) obj;
        d1_2.n(it, "serviceAdded");
        return it.first.trialEligible;
    }
}
