/*
 * Callable, shared through INSTANCE, that clears the library's needs-refresh flag each time it is
 * called and returns Kotlin's Unit as its result.
 */
package onboarding2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.di.AppContainer;

import java.util.concurrent.Callable;

public final class ResetFlagCallable<V> implements Callable<Object> {
    public static final ResetFlagCallable INSTANCE = new ResetFlagCallable<>();

    @Override
    public Object call() {
        AppContainer serviceLocator = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        serviceLocator.getMyLibrary().setNeedsRefresh(false);
        return Unit.INSTANCE;
    }
}
