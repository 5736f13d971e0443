package app.task;

import com.appboy.Appboy;

/**
 * Runnable that passes an Appboy instance and a String to one of Appboy's
 * static methods, chosen by the method given to the constructor.
 */
public final class AppboyStringTask implements Runnable {

    public final Appboy appboy;
    public final String value;
    public final int method;

    /**
     * @param appboy instance passed to the call.
     * @param value passed to the call.
     * @param method selects the call to run.
     */
    public AppboyStringTask(Appboy appboy, String value, int method) {
        this.method = method;
        this.appboy = appboy;
        this.value = value;
    }

    @Override
    public final void run() {
        // Methods 0, 1 and 2 each select a call, and any other value uses the default.
        switch (method) {
            case 0:
                Appboy.c(appboy, value);
                break;
            case 1:
                Appboy.k(appboy, value);
                break;
            case 2:
                Appboy.t(appboy, value);
                break;
            default:
                Appboy.b(appboy, value);
                break;
        }
    }
}
