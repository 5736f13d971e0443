/*
 * Removes a view group's layout animations once they have played. Registered on the group's
 * transition, it waits for an end callback that finds the transition idle. It then detaches itself
 * and clears the group's layout transition, so later visibility changes in that group happen
 * without animation.
 */
package app.ui;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class AutoRemoveTransitionListener implements LayoutTransition.TransitionListener {
    public final ViewGroup group;

    public AutoRemoveTransitionListener(ViewGroup group) {
        this.group = group;
    }

    @Override
    public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int i) {
        if (transition != null) {
            // End callbacks can arrive while other changes in the same transition are still
            // animating. Tearing down only when nothing is running avoids cutting those short.
            if (!transition.isRunning()) {
                LayoutTransition groupTransition = this.group.getLayoutTransition();
                if (groupTransition != null) {
                    groupTransition.removeTransitionListener(this);
                }

                this.group.setLayoutTransition(null);
            }

        }
    }
}
