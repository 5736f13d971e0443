/*
 * Forwards each click to whatever ActionHost.Listener the host holds at click time, so a listener
 * set or cleared later still applies; a null listener makes the click a no-op.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener
  implements View.OnClickListener
{
  public final ActionHost host;
  
  @Override
  public final void onClick(View view)
  {
    ActionHost.Listener listener = host.listener;
    if (listener != null) {
      listener.onAction();
    }
  }
  
  public ActionClickListener(ActionHost actionHost)
  {
    host = actionHost;
  }
}
