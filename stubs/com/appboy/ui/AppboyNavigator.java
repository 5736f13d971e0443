// Stand-in for the Braze (Appboy) SDK's default navigator: holds the app's navigator and opens URIs with a view intent.
package com.appboy.ui;

import android.content.Context;
import android.content.Intent;

import com.appboy.IAppboyNavigator;
import com.appboy.ui.actions.NewsfeedAction;
import com.appboy.ui.actions.UriAction;

public class AppboyNavigator implements IAppboyNavigator {
    private static volatile IAppboyNavigator appboyNavigator;

    public static void setAppboyNavigator(IAppboyNavigator navigator) {
        appboyNavigator = navigator;
    }

    /** The navigator the app set, or a default one. */
    public static IAppboyNavigator getAppboyNavigator() {
        IAppboyNavigator navigator = appboyNavigator;
        return navigator != null ? navigator : new AppboyNavigator();
    }

    @Override
    public void gotoNewsFeed(Context context, NewsfeedAction newsfeedAction) {
    }

    @Override
    public void gotoUri(Context context, UriAction uriAction) {
        if (context == null || uriAction == null || uriAction.getUri() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uriAction.getUri());
        intent.setFlags(getIntentFlags(IntentFlagPurpose.OPEN_URI));
        context.startActivity(intent);
    }

    /** Screens may be opened from a non-activity context, so every purpose starts a new task. */
    @Override
    public int getIntentFlags(IntentFlagPurpose intentFlagPurpose) {
        return Intent.FLAG_ACTIVITY_NEW_TASK;
    }
}
