/*
 * Carries a mutable list of Newspaper objects, stored by reference as given. The Catalog argument
 * is not kept.
 */
package stateevents;

import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.List;

public class CatalogResult {
    public List<Newspaper> newspapers;

    public CatalogResult(Catalog catalog, List<Newspaper> list) {
        this.newspapers = list;
    }
}
