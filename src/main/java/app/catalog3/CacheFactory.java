package app.catalog3;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Applies each frame of a colour animation as the button's background tint.
 */
public final class CacheFactory implements ValueAnimator.AnimatorUpdateListener {
    public final View button;

    public CacheFactory(View button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf((Integer) animation.getAnimatedValue()));
    }
}
