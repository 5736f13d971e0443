/*
 * Adapts a CountDownLatch to an RxJava Action, so running the Action releases waiters by counting
 * the latch down once.
 */
package app.access;

import java.util.concurrent.CountDownLatch;

import io.reactivex.functions.Action;

public final class CountDownRunnable implements Action {
    public final CountDownLatch latch;

    @Override
    public final void run() {
        this.latch.countDown();
    }

    public CountDownRunnable(CountDownLatch latch) {
        this.latch = latch;
    }
}
