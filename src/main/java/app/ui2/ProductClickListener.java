/*
 * Forwards a click to the binder's current listener as onProductClick, passing the IapProduct
 * fixed at construction. The click is dropped while no listener is set.
 */
package app.ui2;

import android.view.View;

import com.evsanor.pressreader.android.iap.IapProduct;

public final class ProductClickListener implements View.OnClickListener {

  public final BundleButtonBinder presenter;

  public final IapProduct product;


  @Override
  public final void onClick(View view) {
    // Read on every click, so a listener set or cleared later is respected.
    BundleButtonBinder.BundleActionListener listener = this.presenter.listener;
    if (listener != null) {
      listener.onProductClick(this.product);
    }
  }

  public ProductClickListener(BundleButtonBinder presenter, IapProduct product) {
    this.presenter = presenter;
    this.product = product;
  }
}
