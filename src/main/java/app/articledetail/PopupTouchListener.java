/*
 * Touch handler that starts the slide animation on the popup target for each touch event it
 * receives, built from the animation id and tint view.
 */
package app.articledetail;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PopupTouchListener implements View.OnTouchListener {
    public PopupTouchListener(NewsFeedController owner, View target, 
            int animationId, View tintView) {
        this.owner = owner;
        this.target = target;
        this.animationId = animationId;
        this.tintView = tintView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NewsFeedController owner = this.owner;
        View target = this.target;
        Intrinsics.checkNotNullExpressionValue(this.tintView, "tint");
        View popup = this.target;
        Intrinsics.checkNotNullExpressionValue(popup, "popup");
        // No event type is filtered, so down, move and up each start the animation again.
        target.startAnimation(NewsFeedController.createSlideAnimation(owner, this.animationId, this.tintView, popup));
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
    
    public final NewsFeedController owner;
    public final View target;
    public final int animationId;
    public final View tintView;
}
