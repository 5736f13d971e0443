// Stands in for RxJava 2's Functions.ON_ERROR_MISSING (the error consumer of a subscription that gave
// none: it hands the error to RxJavaPlugins.onError) under the name the code uses, as a ValueConsumer.
package defaults;

import functions.ValueConsumer;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

public final class DefaultHandlers {

    public static final ValueConsumer<Throwable> missingErrorHandler = new ValueConsumer<Throwable>() {
        @Override
        public void accept(Throwable error) {
            RxJavaPlugins.onError(new OnErrorNotImplementedException(error));
        }
    };

    private DefaultHandlers() {
    }
}
