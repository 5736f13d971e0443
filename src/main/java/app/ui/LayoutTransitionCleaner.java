/*
 * Removes a container's layout transition once its animations have finished, and unregisters this
 * listener from it at the same moment, so later layout changes in the container are no longer
 * animated.
 */
package app.ui;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutTransitionCleaner
  implements LayoutTransition.TransitionListener
{
  public final ViewGroup container;
  
  public LayoutTransitionCleaner(ViewGroup group)
  {
    container = group;
  }
  
  @Override
  public void endTransition(LayoutTransition transition, ViewGroup group, View view, int transitionType)
  {
    // Each finished change calls this, so the isRunning check waits for the last one; the null
    // checks stop a later call from failing once the transition is gone.
    if ((transition != null) && (!transition.isRunning()) && (container.getLayoutTransition() != null))
    {
      container.getLayoutTransition().removeTransitionListener(this);
      container.setLayoutTransition(null);
    }
  }
  
  @Override
  public void startTransition(LayoutTransition transition, ViewGroup group, View view, int transitionType) {}
}
