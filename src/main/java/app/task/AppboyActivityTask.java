package app.task;

import android.app.Activity;

import com.appboy.Appboy;

/**
 * Runnable that passes an Appboy instance and an Activity to one of Appboy's
 * static methods, chosen by the method given to the constructor.
 */
public final class AppboyActivityTask implements Runnable {

    public final Appboy appboy;
    public final Activity activity;
    public final int method;

    /**
     * @param appboy instance passed to the call.
     * @param activity passed to the call.
     * @param method selects the call to run.
     */
    public AppboyActivityTask(Appboy appboy, Activity activity, int method) {
        this.method = method;
        this.appboy = appboy;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Method 0 selects the first call, and any other value selects the second.
        switch (method) {
            case 0:
                Appboy.m(appboy, activity);
                break;
            default:
                Appboy.n(appboy, activity);
        }
    }
}
