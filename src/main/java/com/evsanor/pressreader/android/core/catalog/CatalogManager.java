package com.evsanor.pressreader.android.core.catalog;

import com.evsanor.pressreader.android.core.Service;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one catalog per service; get() gives the service's catalog, making it on first use.
 */
public class CatalogManager extends Catalog {
    private static final Map<Object, CatalogManager> catalogs = new HashMap<>();

    public CatalogManager(Service service) {
        super(service);
    }

    public static synchronized CatalogManager get(Service service) {
        Object key = service != null ? (Object) service : "";
        CatalogManager catalog = catalogs.get(key);
        if (catalog == null) {
            catalog = new CatalogManager(service);
            catalogs.put(key, catalog);
        }
        return catalog;
    }
}
