/*
 * Adapts CategoriesView selections to FlowBlockCallbacks by passing the chosen category to
 * onCollectionSelected; the NewspaperFilter that comes with it is ignored.
 */
package app.publications.categories;

import app.catalog.filters.CatalogCategory;
import app.home.FlowBlockCallbacks;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

public final class CategorySelectionListener implements CategoriesView.CategoryListener {
  public final FlowBlockCallbacks presenter;

  public CategorySelectionListener(FlowBlockCallbacks presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onCategorySelected(CatalogCategory category, NewspaperFilter filter) {
    presenter.onCollectionSelected(category);
  }
}
