package changehandler;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

/**
 * Base of the screen transitions that animate views: a transition gives the animator, and the
 * leaving view is put back in place once it is removed.
 */
public abstract class BaseAnimatorHandler extends AnimatorChangeHandler {
    public final long duration;
    public final boolean removesFromView;

    public BaseAnimatorHandler() {
        this(DEFAULT_ANIMATION_DURATION, true);
    }

    public BaseAnimatorHandler(long duration, boolean removesFromView) {
        super(duration, removesFromView);
        this.duration = duration;
        this.removesFromView = removesFromView;
    }

    /**
     * The animation from one screen's view to the other's; either view may be null.
     */
    public abstract Animator createAnimator(ViewGroup container, View from, View to, boolean isPush, boolean toAddedToContainer);

    @Override
    protected Animator getAnimator(ViewGroup container, View from, View to, boolean isPush, boolean toAddedToContainer) {
        return createAnimator(container, from, to, isPush, toAddedToContainer);
    }

    @Override
    protected void resetFromView(View from) {
        from.setTranslationX(0f);
        from.setTranslationY(0f);
        from.setAlpha(1f);
    }
}
