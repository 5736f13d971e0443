package stateevents;

import app.di.AppContainer;

import u5.d1_2;

/**
 * Refreshes the wrapped service through the auth service, saves, and passes the service on.
 */
public final class ServiceWrapperRefreshMapper<T, R>
implements io.reactivex.functions.Function {
    public static final ServiceWrapperRefreshMapper INSTANCE = new ServiceWrapperRefreshMapper<>();

    @Override
    public Object apply(Object object) throws Exception {
        ServiceWrapper serviceWrapper = (ServiceWrapper)object;
        d1_2.n(serviceWrapper, "it");
        AppContainer appContainer = AppContainer.getInstance();
        d1_2.m(appContainer, "ServiceLocator.getInstance()");
        appContainer.getAuthService().refresh(serviceWrapper.service, false);
        AppContainer appContainer2 = AppContainer.getInstance();
        d1_2.m(appContainer2, "ServiceLocator.getInstance()");
        // Saves only after the refresh so the stored state includes it.
        appContainer2.getAuthService().save();
        return serviceWrapper.service;
    }
}
