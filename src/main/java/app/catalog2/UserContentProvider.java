package app.catalog2;

import app.di.AppContainer;
import kotlin.jvm.internal.Intrinsics;
import stores.CatalogRepository;

/**
 * Reads the catalog repository from the process-wide container. The argument names the container
 * expression for the not-null check message.
 */
public final class UserContentProvider {

    private UserContentProvider() {
    }

    public static CatalogRepository getSubscriptionInfo(String containerExpression) {
        AppContainer container = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(container, containerExpression);
        return container.getCatalogRepository();
    }

    public static CatalogRepository lookup(String containerExpression) {
        return getSubscriptionInfo(containerExpression);
    }
}
