package threading;

import jk.Scheduler;

/**
 * The schedulers the API classes run their calls on: background work goes to the shared io
 * pool.
 */
public final class AppSchedulers {
    public static final Scheduler background = fl.Schedulers.background;

    private AppSchedulers() {
    }
}
