/*
 * Builds a scale-and-fade animation for view changes. When the first boolean is set and an
 * incoming view exists, that view fades from 0 to 1. Its root_view child, if present, grows from
 * startScale to full size with accelerate-decelerate easing. When the flag is clear and an
 * outgoing view exists, that view fades to 0 and its root_view shrinks from 1 to startScale. Any
 * other combination returns an empty AnimatorSet.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import changehandler.ViewAnimatorHandler;

import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleFadeTransition extends ViewAnimatorHandler {
    /**
     * At 0.95, root_view shrinks to 95% on exit and grows from 95% to 100% on entry.
     */
    public final float startScale;

    public ScaleFadeTransition() {
        this.startScale = 0.95f;
    }

    public ScaleFadeTransition(boolean z) {
        // Passes -1 and the flag to the superclass. The no-argument constructor uses the
        // superclass defaults instead.
        super(-1L, z);
        this.startScale = 0.95f;
    }

    /**
     * Apart from the null check, the outgoing view is left as it is, so no state is set before
     * animating.
     */
    @Override
    public void prepareViews(View from) {
        Intrinsics.checkNotNullParameter(from, "from");
    }

    @Override
    public Animator createAnimator(ViewGroup viewGroup, View view, View view2, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList arrayList = new ArrayList();
        // The flag set with no incoming view, or the flag clear with no outgoing view, adds no
        // animators.
        if (!z || view2 == null) {
            if (!z && view != null) {
                View findViewById = view.findViewById(R.id.root_view);
                // Scaling needs a root_view child. The alpha fade runs on the whole view either
                // way.
                if (findViewById != null) {
                    arrayList.add(ObjectAnimator.ofFloat(findViewById, View.SCALE_X, 1.0f, this.startScale));
                    arrayList.add(ObjectAnimator.ofFloat(findViewById, View.SCALE_Y, 1.0f, this.startScale));
                }
                arrayList.add(ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f));
            }
        } else {
            View findViewById2 = view2.findViewById(R.id.root_view);
            if (findViewById2 != null) {
                float f = this.startScale;
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(findViewById2, View.SCALE_X, f, 1.0f);
                Intrinsics.checkNotNullExpressionValue(ofFloat, "e");
                // Only the entering scale animators get this interpolator. The fades and the exit
                // scale use the animator default.
                ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                arrayList.add(ofFloat);
                float f2 = this.startScale;
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(findViewById2, View.SCALE_Y, f2, 1.0f);
                Intrinsics.checkNotNullExpressionValue(ofFloat2, "e1");
                ofFloat2.setInterpolator(new AccelerateDecelerateInterpolator());
                arrayList.add(ofFloat2);
            }
            arrayList.add(ObjectAnimator.ofFloat(view2, View.ALPHA, 0.0f, 1.0f));
        }
        // All animators run at once, so the scale and fade stay in step.
        animatorSet.playTogether(arrayList);
        return animatorSet;
    }
}
