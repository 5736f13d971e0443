package app.repository;

import lookup.CatalogRepositoryLookup;

/**
 * Lazily supplies the catalog repository to CatalogLoader2.
 */
public final class CatalogServiceProvider extends wl.j_2 implements vl.a_2 {
    public static final CatalogServiceProvider INSTANCE = new CatalogServiceProvider();

    public CatalogServiceProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return CatalogRepositoryLookup.get("ServiceLocator.getInstance()");
    }
}
