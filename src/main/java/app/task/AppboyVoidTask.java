package app.task;

import com.appboy.Appboy;

/**
 * Runnable that passes an Appboy instance to one of Appboy's static methods,
 * chosen by the kind given to the constructor.
 */
public final class AppboyVoidTask implements Runnable {

    public final Appboy appboy;
    public final int kind;

    /**
     * @param appboy instance passed to the call.
     * @param method selects the call to run.
     */
    public AppboyVoidTask(Appboy appboy, int method) {
        this.kind = method;
        switch (method) {
            default:
                this.appboy = appboy;
                break;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Appboy.q(appboy);
                return;
            case 1:
                Appboy.r(appboy);
                return;
            case 2:
                Appboy.h(appboy);
                return;
            case 3:
                Appboy.d(appboy);
                return;
            case 4:
                Appboy.x(appboy);
                return;
            case 5:
                Appboy.D(appboy);
                return;
            case 6:
                Appboy.p(appboy);
                return;
            default:
                Appboy.j(appboy);

        }
    }
}
