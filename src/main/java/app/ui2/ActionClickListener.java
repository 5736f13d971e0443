/*
 * Forwards a click to whatever action listener the binder holds at that moment; the click does
 * nothing when none is set.
 */
package app.ui2;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

  public final BundleButtonBinder presenter;

  @Override
  public final void onClick(View view) {
    BundleButtonBinder.BundleActionListener listener = this.presenter.listener;
    if (listener != null) {
      listener.onActionClick();
    }
  }

  public ActionClickListener(BundleButtonBinder presenter) {
    this.presenter = presenter;
  }
}
