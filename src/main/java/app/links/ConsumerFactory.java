package app.links;

import app.logging.AppLog;
import io.reactivex.functions.Consumer;

/**
 * Error consumers for subscriptions whose failure is only logged.
 */
public final class ConsumerFactory {

    private ConsumerFactory() {
    }

    /** Logs the error under the tag. */
    public static Consumer<Throwable> forTag(final String tag) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                AppLog.logThrowable(tag, throwable);
            }
        };
    }
}
