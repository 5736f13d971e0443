/*
 * Feed view holder that renders a CategoryItem in a CategoriesView. It shows the item's categories
 * under its heading and wraps the block callbacks in a CategorySelectionListener, so category taps
 * reach the presenter.
 */
package app.publications.categories;

import android.view.View;

import app.feed.ParallaxViewHolder;
import app.home.FlowBlockCallbacks;
import ep.odyssey.ImageContext;
import app.reading.widgets.PageFitSelector;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.CategoriesView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import feed.items.CategoryItem;
import feed.items.FeedItem;

import kotlin.jvm.internal.Intrinsics;

public final class CategoriesViewHolder extends ParallaxViewHolder {
  public final CategoriesView categoriesView;

  public CategoriesViewHolder(View view, CategoriesView categoriesView) {
    super(view);
    this.categoriesView = categoriesView;
  }

  @Override
  public void bind(Service service, FeedItem model, FlowBlockCallbacks listener, ImageContext imageContext, PageFitSelector articlePreviewLayoutManager, SmartFlow.SmartFlowMode mode) {
    // The cast runs before the null checks, so a model of another FeedItem type fails with
    // ClassCastException; imageContext is the only argument left unchecked.
    CategoryItem category = (CategoryItem) model;
    Intrinsics.checkNotNullParameter(service, "service");
    Intrinsics.checkNotNullParameter(category, "model");
    Intrinsics.checkNotNullParameter(listener, "listener");
    Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
    Intrinsics.checkNotNullParameter(mode, "mode");
    this.categoriesView.showCategories(category.categories, category.heading);
    // A new listener is set on each bind, replacing the previous one, so a recycled view reports
    // to the current callbacks.
    this.categoriesView.setListener(new CategorySelectionListener(listener));
  }

  @Override
  public void unbind() {
  }
}
