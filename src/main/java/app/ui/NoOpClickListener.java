/*
 * Shared click handler that ignores clicks; setting it makes a view clickable, so the view
 * consumes taps rather than passing them to views behind it.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener
  implements View.OnClickListener
{
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();
  
  @Override
  public final void onClick(View view) {}
}
