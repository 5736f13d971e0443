package app.task;

import bo.app.c2_2;

import com.appboy.Appboy;

/**
 * Runnable that passes an Appboy instance and a data object to one of Appboy's
 * static methods, chosen by the kind given to the constructor.
 */
public final class AppboyDataTask implements Runnable {

    public final Appboy appboy;
    public final c2_2 data;
    public final int kind;

    /**
     * @param appboy instance passed to the call.
     * @param data passed to the call.
     * @param kind selects the call to run.
     */
    public AppboyDataTask(Appboy appboy, c2_2 data, int kind) {
        this.kind = kind;
        this.appboy = appboy;
        this.data = data;
    }

    @Override
    public final void run() {
        // Kind 0 selects the first call, and any other value selects the second.
        switch (kind) {
            case 0:
                Appboy.g(appboy, data);
                break;
            default:
                Appboy.A(appboy, data);
        }
    }
}
