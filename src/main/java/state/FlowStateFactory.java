package state;

import app.di.AppContainer;
import app.issues4.SubscriptionRepository;
import javax.inject.Provider;

/**
 * Hands out the app's subscription repository, the one the container's component graph holds, to
 * the screens that show subscription offers.
 */
public final class FlowStateFactory implements Provider<SubscriptionRepository> {

    public static final class Holder {
        public static final FlowStateFactory INSTANCE = new FlowStateFactory();

        private Holder() {
        }
    }

    private FlowStateFactory() {
    }

    @Override
    public SubscriptionRepository get() {
        return AppContainer.getInstance().componentGraph.sessionStoreProviderAlt.get();
    }
}
