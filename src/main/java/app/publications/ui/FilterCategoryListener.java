/*
 * Relays a category picked in the categories adapter to the filter view's listener, unchanged.
 */
package app.publications.ui;

import app.catalog.filters.CatalogCategory;
import app.publications2.CategoriesAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class FilterCategoryListener implements CategoriesAdapter.CategorySelectionListener {
    public final PublicationsFilterView view;

    public FilterCategoryListener(PublicationsFilterView publicationsFilterView) {
        this.view = publicationsFilterView;
    }

    @Override // app.publications2.CategoriesAdapter.CategorySelectionListener
    public void onCategorySelected(CatalogCategory category, NewspaperFilter filter) {
        // The category must be non-null or this throws; the filter is not checked and may reach
        // the listener as null.
        Intrinsics.checkNotNullParameter(category, "category");
        // Looked up on every selection, so a listener attached later is honored and a missing one
        // means the selection is dropped.
        PublicationsFilterView.Listener listener = this.view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, filter);
        }
    }
}
