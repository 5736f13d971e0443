package app.article3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by a reader activity on the application: any activity of the app that comes to the
 * front counts as user interaction for the reader's idle timer, and the callback removes itself
 * once its reader is destroyed.
 */
public final class AppComponentBase implements Application.ActivityLifecycleCallbacks {
    public final ReaderActivity reader;

    public AppComponentBase(ReaderActivity reader) {
        this.reader = reader;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!reader.isFinishing()) {
            reader.resetIdleTimer();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == reader) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
