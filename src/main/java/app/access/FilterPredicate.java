/*
 * RxJava filters shared as four singletons, each choosing its test by kind. Kind 0 passes
 * ServiceChangedEvents whose forced flag is set, kinds 1 and 2 pass ServicePairs whose first
 * service is trial-eligible, and any other kind passes active Subscriptions. Each test casts the
 * item without checking, so an instance must only filter a stream of the type its kind expects.
 */
package app.access;

import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.pressreader.android.registration.Subscription;
import io.reactivex.functions.Predicate;
import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;

public final class FilterPredicate implements Predicate {
    public static final FilterPredicate subscriptionFilter = new FilterPredicate(3);
    public static final FilterPredicate homeFeedFilter = new FilterPredicate(2);
    public static final FilterPredicate smartFilter = new FilterPredicate(1);
    public static final FilterPredicate flagFilter = new FilterPredicate(0);
    public final int kind;

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ServiceChangedEvent) obj).forced;
            case 1: {
                ServicePair servicePair = (ServicePair) obj;
                int i = NativeSmartFlow.zeroIndex;
                return servicePair.first.trialEligible;
            }
            case 2: {
                ServicePair servicePair = (ServicePair) obj;
                int i = HomeFeedView.getSearchModeState;
                return servicePair.first.trialEligible;
            }
            default:
                Subscription subscription = (Subscription) obj;
                return subscription.active;
        }
    }

    public FilterPredicate(int i) {
        this.kind = i;
    }
}
