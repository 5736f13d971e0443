/*
 * An animation listener that reveals a tint view once the animation it listens to ends; the start
 * and repeat callbacks only validate their argument.
 */
package app.articledetail;

import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

public final class TintFadeInListener implements Animation.AnimationListener {

    public final View tintView;

    public TintFadeInListener( View view) {
        this.tintView = view;
    }

    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        View view = this.tintView;
        Intrinsics.checkNotNullExpressionValue(view, "tint");
        // Made visible only after the animation ends, so the tint does not appear while the
        // animated view is still moving.
        view.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
