package app.task;

import android.content.Intent;

import com.appboy.Appboy;

/**
 * Runnable that passes an Appboy instance and an Intent to one of Appboy's
 * static methods, chosen by the method given to the constructor.
 */
public final class AppboyIntentTask implements Runnable {

    public final Appboy appboy;
    public final Intent intent;
    public final int method;

    /**
     * @param appboy instance passed to the call.
     * @param intent passed to the call.
     * @param method selects the call to run.
     */
    public AppboyIntentTask(Appboy appboy, Intent intent, int method) {
        this.method = method;
        this.appboy = appboy;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Method 0 selects the first call, and any other value selects the second.
        switch (method) {
            case 0:
                Appboy.z(appboy, intent);
                break;
            default:
                Appboy.w(appboy, intent);
        }
    }
}
