/*
 * Groups a nested callback type that receives a ProviderResult of T.
 */
package app.callback;

public interface ResultCallbacks<T> {
    interface ResultCallback<T> {
        void onResult(ProviderResult<T> result);
    }
}
