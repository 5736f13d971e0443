/*
 * Holds a Catalog and its Newspaper list. The catalog is fixed, while the list field can be
 * replaced later and is stored by reference.
 */
package stateevents;

import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.List;

public class NewspaperListHolder {
    public final Catalog catalogItem;
    public List<Newspaper> newspapers;

    public NewspaperListHolder(Catalog catalog, List<Newspaper> list) {
        this.catalogItem = catalog;
        this.newspapers = list;
    }
}
