package app.task;

import com.appboy.Appboy;

/**
 * Runnable that passes an Appboy instance and a boolean to one of Appboy's
 * static methods, chosen by the method given to the constructor.
 */
public final class AppboyBooleanTask implements Runnable {

    public final Appboy appboy;
    public final boolean value;
    public final int method;

    /**
     * @param appboy instance passed to the call.
     * @param value boolean passed to the call.
     * @param method selects the call to run.
     */
    public AppboyBooleanTask(Appboy appboy, boolean value, int method) {
        this.method = method;
        this.appboy = appboy;
        this.value = value;
    }

    @Override
    public final void run() {
        // Methods 0 and 1 each select a call, and any other value uses the third.
        switch (method) {
            case 0:
                Appboy.u(appboy, value);
                break;
            case 1:
                Appboy.v(appboy, value);
                break;
            default:
                Appboy.C(appboy, value);
        }
    }
}
