// Stand-in for the Play billing client's task that hands a failed acknowledge call (the store service threw) to its listener as "not connected".
package billing3;

import com.android.billingclient.api.j_2;

public final class CatalogRepository implements Runnable {
    public final BillingTask task;
    public final Exception error;

    public CatalogRepository(BillingTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        ((ResultListener) task.extra).onResult(j_2.m);
    }
}
