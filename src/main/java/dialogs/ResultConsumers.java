package dialogs;

import io.reactivex.functions.Consumer;

/**
 * Consumers for results that need no handling.
 */
public final class ResultConsumers implements Consumer<Object> {
    /** Takes a result and does nothing with it. */
    public static final ResultConsumers IGNORE = new ResultConsumers();

    private ResultConsumers() {
    }

    @Override
    public void accept(Object result) {
    }
}
