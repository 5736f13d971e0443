/*
 * Publishes a config read from the local file to the store's subject. A null config is dropped,
 * and unlike ConfigFetchObserver this observer never sets configLoaded or saves the file.
 */
package app.interests.sync;

import com.google.gson.JsonElement;

import io.reactivex.functions.BiConsumer;

public final class ConfigLoadObserver<T1, T2> implements BiConsumer<JsonElement, Throwable>
{
    public final UserConfigStore store;

    public ConfigLoadObserver(UserConfigStore store)
    {
        this.store = store;
    }

    @Override
    public void accept(JsonElement configJson, Throwable thx)
    {
        if (configJson != null)
        {
            store.configSubject.onNext(configJson);
        }
    }
}
