/*
 * Ties the floating button's library-cache subscription to the resume and pause of the activity
 * that hosts the button, and ignores events for other activities. On pause, a live subscription is
 * disposed and the cache is released. On resume, a disposed subscription is replaced by a new one
 * using the button's subscriber.
 */
package mirovik;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

import app.di.AppContainer;

import app.navigation3.ScreenNavigator;

public class HotSpotLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final HotSpotFloatingButton button;

    public HotSpotLifecycleCallbacks(HotSpotFloatingButton button) {
        this.button = button;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == ScreenNavigator.findActivity(button.getContext())) {
            // A null subscription is left null here; resuming only replaces a subscription that
            // has been disposed.
            if(button.subscription != null && button.subscription.isDisposed()) {
                button.subscription = AppContainer.getInstance().getLibraryCache().subscribe(button.subscriber);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == ScreenNavigator.findActivity(button.getContext())) {
            if(button.subscription != null && !button.subscription.isDisposed()) {
                button.subscription.dispose();
                // Each release here follows a dispose, so every release pairs with a subscription
                // dropped on pause.
                AppContainer.getInstance().getLibraryCache().release();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
