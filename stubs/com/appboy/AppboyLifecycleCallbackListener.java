// Stand-in for the Braze (Appboy) SDK's activity lifecycle listener: opens a session when an activity starts and closes it when it stops.
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Ignores the in-app messaging flag, unlike the SDK's listener, which also registers the in-app
 * message manager on resume and unregisters it on pause.
 */
public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    private final boolean sessionHandlingEnabled;
    private final boolean inAppMessagingEnabled;

    public AppboyLifecycleCallbackListener(boolean sessionHandlingEnabled, boolean inAppMessagingEnabled) {
        this.sessionHandlingEnabled = sessionHandlingEnabled;
        this.inAppMessagingEnabled = inAppMessagingEnabled;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (sessionHandlingEnabled) {
            Appboy.getInstance(activity).openSession(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (sessionHandlingEnabled) {
            Appboy.getInstance(activity).closeSession(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
