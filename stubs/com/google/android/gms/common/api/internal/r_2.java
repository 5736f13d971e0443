// Stand-in for Google Play services' pending API call: runs its action once when i() is called.
package com.google.android.gms.common.api.internal;

public class r_2 {
    private Runnable action;

    public r_2(Runnable action) {
        this.action = action;
    }

    public void i() {
        Runnable run;
        synchronized (this) {
            run = action;
            action = null;
        }
        if (run != null) {
            run.run();
        }
    }
}
