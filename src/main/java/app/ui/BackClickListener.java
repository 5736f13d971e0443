/*
 * Sends taps on the order screen's toolbar navigation icon to the fragment router's back handling,
 * looking the router up at each click.
 */
package app.ui;

import android.view.View;

public final class BackClickListener
  implements View.OnClickListener
{
  public final OrderFragment fragment;
  
  @Override
  public final void onClick(View view)
  {
    fragment.getRouter().handleBack();
  }
  
  public BackClickListener(OrderFragment orderFragment)
  {
    fragment = orderFragment;
  }
}
