package app.task;

import com.appboy.Appboy;

/**
 * Runnable that passes an Appboy instance and two Strings to one of Appboy's
 * static methods, chosen by the method given to the constructor.
 */
public final class AppboyTwoStringTask implements Runnable {

    public final Appboy appboy;
    public final String key, value;
    public final int method;

    /**
     * @param appboy instance passed to the call.
     * @param key first String passed to the call.
     * @param value second String passed to the call.
     * @param method selects the call to run.
     */
    public AppboyTwoStringTask(Appboy appboy, String key, String value, int method) {
        this.method = method;
        this.appboy = appboy;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        // Method 0 selects the first call, and any other value selects the second; the key and
        // value are passed in that order.
        switch (method) {
            case 0:
                Appboy.l(appboy, key, value);
                break;
            default:
                Appboy.f(appboy, key, value);
        }
    }
}
