package rxutils;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * For retryWhen: retries a failed source up to maxRetries times, waiting retryDelayMillis before
 * each retry, and then passes the last error on.
 */
public final class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    public final int maxRetries;
    public final int retryDelayMillis;
    public int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable error) {
                if (++retryCount <= maxRetries) {
                    return Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Flowable.error(error);
            }
        });
    }
}
