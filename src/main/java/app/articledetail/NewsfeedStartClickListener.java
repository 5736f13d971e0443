/*
 * Click handler for choosing the newsfeed as the start screen. It plays the same slide animation
 * as the settings listener. It then writes user_start_activity = Newsfeed and
 * user_start_activity_ask = 0 to the user's default preferences.
 */
package app.articledetail;

import android.content.SharedPreferences;
import android.view.View;

import app.task.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

public final class NewsfeedStartClickListener implements View.OnClickListener {
    public NewsfeedStartClickListener(NewsFeedController owner, View target, 
            int animationId, View tintView) {
        this.owner = owner;
        this.target = target;
        this.animationId = animationId;
        this.tintView = tintView;
    }

    @Override
    public final void onClick(View view) {
        NewsFeedController owner = this.owner;
        View target = this.target;
        // A null tint view throws before any animation or write.
        Intrinsics.checkNotNullExpressionValue(this.tintView, "tint");
        target.startAnimation(NewsFeedController.createSlideAnimation(owner, this.animationId, this.tintView, this.target));
        ServiceLocator ctx = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(ctx, "ServiceLocator.getInstance()");
        // Both values go through one editor, and apply() saves them together in the background.
        SharedPreferences.Editor prefs = ctx.getUserSettings().defaultPrefs.edit();
        prefs.putString("user_start_activity", "Newsfeed");
        prefs.putInt("user_start_activity_ask", 0);
        prefs.apply();
    }
    
    public final NewsFeedController owner;
    public final View target;
    public final int animationId;
    public final View tintView;
}
