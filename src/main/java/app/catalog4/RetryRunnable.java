/*
 * Replays setFavorite with the arguments its ErrorConsumer captured, which toggles again from the
 * selection restored after the failure.
 */
package app.catalog4;

public final class RetryRunnable implements Runnable {
    public final ErrorConsumer handler;

    public RetryRunnable(ErrorConsumer errorConsumer) {
        this.handler = errorConsumer;
    }

    @Override
    public final void run() {
        ErrorConsumer errorConsumer = this.handler;
        errorConsumer.owner.setFavorite(errorConsumer.favorite, errorConsumer.newspaper);
    }
}
