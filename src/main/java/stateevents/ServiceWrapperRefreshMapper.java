/*
 * RxJava mapping function, shared through INSTANCE. For a ServiceWrapper it calls the auth
 * service's refresh with false, then save, and emits the wrapped Service, so a stream of wrappers
 * becomes a stream of refreshed services.
 */
package stateevents;

import app.di.AppContainer;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceWrapperRefreshMapper<T, R>
implements io.reactivex.functions.Function {
    public static final ServiceWrapperRefreshMapper INSTANCE = new ServiceWrapperRefreshMapper<>();

    @Override
    public Object apply(Object object) throws Exception {
        ServiceWrapper serviceWrapper = (ServiceWrapper)object;
        Intrinsics.checkNotNullParameter(serviceWrapper, "it");
        AppContainer appContainer = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(appContainer, "ServiceLocator.getInstance()");
        // An exception here stops the step before save is called and ends the stream with an
        // error.
        appContainer.getAuthService().refresh(serviceWrapper.service, false);
        AppContainer appContainer2 = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(appContainer2, "ServiceLocator.getInstance()");
        appContainer2.getAuthService().save();
        return serviceWrapper.service;
    }
}
