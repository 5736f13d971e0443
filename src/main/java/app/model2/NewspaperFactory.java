/*
 * Holds the CatalogRepository it is given and has no other behavior.
 */
package app.model2;

import stores.CatalogRepository;

public final class NewspaperFactory {
    public final CatalogRepository config;

    public NewspaperFactory(CatalogRepository config) {
        this.config = config;
    }

}
