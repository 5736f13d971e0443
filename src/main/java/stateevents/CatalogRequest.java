/*
 * Empty event type; its constructor accepts a Catalog but keeps no state.
 */
package stateevents;

import com.evsanor.pressreader.android.core.catalog.Catalog;

public class CatalogRequest {
    public CatalogRequest(Catalog catalog) {
    }
}
