/*
 * RxJava mapping function, shared through INSTANCE. It takes a ServiceKey, asks the app
 * container's auth service to refresh that service with false as the flag, calls save afterwards,
 * and returns the bare Service. The input must be a non-null ServiceKey, otherwise the cast or the
 * check throws.
 */
package stateevents;

import app.di.AppContainer;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceKeyRefreshMapper<T, R>
implements io.reactivex.functions.Function {
    public static final ServiceKeyRefreshMapper INSTANCE = new ServiceKeyRefreshMapper<>();

    @Override
    public Object apply(Object object) throws Exception {
        ServiceKey serviceKey = (ServiceKey)object;
        Intrinsics.checkNotNullParameter(serviceKey, "it");
        AppContainer appContainer = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(appContainer, "ServiceLocator.getInstance()");
        appContainer.getAuthService().refresh(serviceKey.service, false);
        AppContainer appContainer2 = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(appContainer2, "ServiceLocator.getInstance()");
        // save runs only after refresh returns; an exception from refresh skips it and fails the
        // stream.
        appContainer2.getAuthService().save();
        return serviceKey.service;
    }
}
