/*
 * Action run from the order screen's thumbnail subscription. It builds a catalog from the view
 * model using the fragment's subscriptions, writes the issue date text, binds the catalog to the
 * order thumbnail view and sizes the inner image to that view's height. Because it touches views,
 * it must run on the main thread, where OrderFragment's chain delivers it.
 */
package app.ui;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;

import kotlin.jvm.internal.Intrinsics;
import catalog.AllFilterCatalog;
import app.home3.HomeViewModel;

public final class ThumbnailUpdater
  implements io.reactivex.functions.Action
{
  public final OrderFragment fragment;
  public final View rootView;
  public final HomeViewModel viewModel;
  
  public ThumbnailUpdater(HomeViewModel model, View view, Point point, OrderFragment orderFragment)
  {
    viewModel = model;
    rootView = view;
    fragment = orderFragment;
  }
  
  @Override
  public final void run()
  {
    AllFilterCatalog catalog = viewModel.createCatalog(fragment.getSubscription());
    View issueDateView = rootView.findViewById(R.id.issue_date);
    Intrinsics.checkNotNullExpressionValue(issueDateView, "findViewById<TextView>(R.id.issue_date)");
    ((TextView)issueDateView).setText(viewModel.getIssueDateText());
    OrderThumbnailView thumbnailView = (OrderThumbnailView)rootView.findViewById(R.id.thumbnailView);
    thumbnailView.bind(catalog);
    View thumbnailImage = thumbnailView.findViewById(R.id.thumbnail);
    Intrinsics.checkNotNullExpressionValue(thumbnailImage, "findViewById<ImageView>(R.id.thumbnail)");
    ((ImageView)thumbnailImage).setLayoutParams(new FrameLayout.LayoutParams(-2, thumbnailView.getHeight()));
    thumbnailView.invalidate();
  }
}
