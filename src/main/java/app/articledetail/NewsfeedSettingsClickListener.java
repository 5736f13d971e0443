/*
 * Click handler for the newsfeed settings choice. It starts a slide animation on the target view,
 * built by NewsFeedController.createSlideAnimation from the animation id, the tint view and the
 * target. It then stores 0 under user_start_activity_ask in the user's default preferences. All
 * four fields are fixed in the constructor.
 */
package app.articledetail;

import android.view.View;

import app.device.AppPreferences;

import app.task.ServiceLocator;

import app.article3.PreferenceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NewsfeedSettingsClickListener implements View.OnClickListener {
    public NewsfeedSettingsClickListener(NewsFeedController owner, View target, 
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
        // A null tint view throws here, before the animation starts or the preference is written.
        Intrinsics.checkNotNullExpressionValue(this.tintView, "tint");
        target.startAnimation(NewsFeedController.createSlideAnimation(owner, this.animationId, this.tintView, this.target));
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        AppPreferences userSettings = serviceLocator.getUserSettings();
        Intrinsics.checkNotNullExpressionValue(userSettings, "ServiceLocator.getInstance().userSettings");
        // Only the ask value is written; user_start_activity is left as it was.
        PreferenceUtils.putInt(userSettings.defaultPrefs, "user_start_activity_ask", 0);
    }
    
    public final NewsFeedController owner;
    public final View target;
    public final int animationId;
    public final View tintView;
}
