/*
 * Builds a vertical slide for view changes. When the first boolean is set and an incoming view
 * exists, the view moves from one full height above its place (translationY = -height) down to 0.
 * When the flag is clear and an outgoing view exists, the view slides up to -height. Otherwise the
 * returned set is empty.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import changehandler.BaseAnimatorHandler;

import com.bluelinelabs.conductor.ControllerChangeHandler;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SlideTransition extends BaseAnimatorHandler {
    public SlideTransition() {
    }

    @Override
    public Animator createAnimator(ViewGroup viewGroup, View view, View view2, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList arrayList = new ArrayList();
        if (!z || view2 == null) {
            if (!z && view != null) {
                // With only an end value, the start is the view's current translationY. For
                // example, a height of 800 slides from 0 to -800.
                arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, (float) (((double) view.getHeight()) * -1.0d)));
            }
        } else {
            arrayList.add(ObjectAnimator.ofFloat(view2, View.TRANSLATION_Y, (float) (((double) view2.getHeight()) * -1.0d), 0.0f));
        }
        animatorSet.playTogether(arrayList);
        return animatorSet;
    }

    @Override
    public ControllerChangeHandler copy() {
        return new SlideTransition(this.duration, this.removesFromView);
    }

    public SlideTransition(long duration, boolean removesFromView) {
        super(duration, removesFromView);
    }
}
