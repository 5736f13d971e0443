/*
 * Lets a grid cell view adjust its entrance animation before it plays.
 */
package app.animation;

import android.animation.Animator;

public interface AnimatedCell {
    void onAnimationPrepared(Animator animatorSet);
}
