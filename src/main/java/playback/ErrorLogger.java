/*
 * Supplies a shared Rx Consumer whose accept ignores whatever it receives.
 */
package playback;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    public ErrorLogger() {
    }

    public void accept(Object obj) {
    }
}
