// Stand-in for the Braze (Appboy) SDK's navigator interface.
package com.appboy;

import android.content.Context;

import com.appboy.ui.actions.NewsfeedAction;
import com.appboy.ui.actions.UriAction;

public interface IAppboyNavigator {
    enum IntentFlagPurpose {
        OPEN_URI,
        OPEN_NEWS_FEED
    }

    void gotoNewsFeed(Context context, NewsfeedAction newsfeedAction);

    void gotoUri(Context context, UriAction uriAction);

    int getIntentFlags(IntentFlagPurpose intentFlagPurpose);
}
