package services;

import com.evsanor.pressreader.android.core.Service;

import app.di.AppContainer;
import kotlin.jvm.internal.Intrinsics;

/**
 * The default service of the session store; the caller string only labels the null check on the
 * container.
 */
public final class DefaultServiceLookup {

    private DefaultServiceLookup() {
    }

    public static Service getDefaultService(String caller) {
        AppContainer container = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(container, caller);
        return container.getSessionStore().getDefaultService();
    }
}
