package lookup;

import app.di.AppContainer;
import stores.CatalogRepository;

public final class CatalogRepositoryLookup {

    private CatalogRepositoryLookup() {
    }

    /**
     * The caller string only labels the null check on the container.
     */
    public static CatalogRepository get(String caller) {
        AppContainer container = AppContainer.getInstance();
        if (container == null) {
            throw new NullPointerException(caller + " must not be null");
        }
        return container.getCatalogRepository();
    }
}
