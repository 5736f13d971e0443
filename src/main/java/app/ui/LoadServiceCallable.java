/*
 * Callable that makes the controller's current service the auth service's service and returns the
 * result of the auth service's load(). The work runs on whatever thread the callable is scheduled
 * on.
 */
package app.ui;

import com.evsanor.pressreader.android.core.Service;

import app.di.AppContainer;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class LoadServiceCallable<V> implements Callable {
    public final MoreController controller;

    public LoadServiceCallable(MoreController moreController) {
        this.controller = moreController;
    }

    @Override
    public final Object call() throws Exception {
        Service service = this.controller.serviceState.service;
        AppContainer appContainer = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(appContainer, "ServiceLocator.getInstance()");
        // setService must come before load so that load works with this service. false is passed
        // as its second argument.
        appContainer.getAuthService().setService(service, false);
        AppContainer appContainer2 = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(appContainer2, "ServiceLocator.getInstance()");
        return appContainer2.getAuthService().load();
    }
}
