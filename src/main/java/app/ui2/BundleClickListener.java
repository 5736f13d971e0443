/*
 * Forwards a click to the binder's current listener as onBundleClick, passing the Bundle fixed at
 * construction. The click is dropped while no listener is set.
 */
package app.ui2;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

public final class BundleClickListener implements View.OnClickListener {

  public final BundleButtonBinder presenter;

  public final Bundle bundle;

  @Override
  public final void onClick(View view) {
    // Read on every click, so a listener set or cleared later is respected.
    BundleButtonBinder.BundleActionListener listener = this.presenter.listener;
    if (listener != null) {
      listener.onBundleClick(this.bundle);
    }
  }

  public BundleClickListener(BundleButtonBinder presenter, Bundle bundle) {
    this.presenter = presenter;
    this.bundle = bundle;
  }

}
