/*
 * Click handler for one category tile. On a click it reaches the adapter's current selection
 * listener through the view holder and passes it the bound category and the adapter's filter; if
 * no listener is set, it does nothing.
 */
package app.publications2;

import android.view.View;

import app.catalog.filters.CatalogCategory;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoriesAdapter.CategoryViewHolder outer;
    public final CatalogCategory category;

    public CategoryClickListener(CategoriesAdapter.CategoryViewHolder outer, CatalogCategory category) {
        this.outer = outer;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        CategoriesAdapter adapter = outer.adapter;
        CategoriesAdapter.CategorySelectionListener sel = adapter.listener;
        if (sel != null) {
            sel.onCategorySelected(category, adapter.filter);
        }
    }
}
