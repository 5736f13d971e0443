// Stands in for Conductor's AnimatorChangeHandler under the name the code uses: createAnimator and
// prepareViews are its getAnimator and resetFromView.
package changehandler;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

public abstract class ViewAnimatorHandler extends AnimatorChangeHandler {

    public ViewAnimatorHandler() {
        super();
    }

    public ViewAnimatorHandler(long duration, boolean removesFromViewOnPush) {
        super(duration, removesFromViewOnPush);
    }

    public abstract Animator createAnimator(ViewGroup container, View from, View to, boolean isPush, boolean toAddedToView);

    public abstract void prepareViews(View from);

    @Override
    protected Animator getAnimator(ViewGroup container, View from, View to, boolean isPush, boolean toAddedToView) {
        return createAnimator(container, from, to, isPush, toAddedToView);
    }

    @Override
    protected void resetFromView(View from) {
        prepareViews(from);
    }
}
