/*
 * Relays a category chosen in a CategoriesView to the PublicationsAdapter's listener as a filter
 * selection. The listener is read when the call arrives, and nothing happens if none is set.
 */
package app.publications2;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

import app.catalog.filters.CatalogCategory;

public final class CategoriesViewForwarder implements CategoriesView.CategoryListener {
    public final PublicationsAdapter host;

    public CategoriesViewForwarder(PublicationsAdapter host) {
        this.host = host;
    }

    @Override
    public void onCategorySelected(CatalogCategory catalogCategory, NewspaperFilter filter) {
        PublicationsAdapter.PublicationsListener listener = host.listener;
        if (listener != null) {
            listener.onFilterSelected(catalogCategory, filter);
        }
    }
}
