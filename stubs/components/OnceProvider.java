// Stands in for Firebase components' once-settable provider (a value that arrives later, handed to one waiting callback) under the name the code uses.
package components;

import app.callback.ProviderResult;
import app.callback.ResultCallbacks;

public class OnceProvider<T> implements ProviderResult<T> {
    public static final ProviderResult EMPTY_RESULT = () -> null;

    public volatile ProviderResult<T> result = EMPTY_RESULT;
    public ResultCallbacks.ResultCallback<T> callback;

    @Override
    public T get() {
        return result.get();
    }
}
