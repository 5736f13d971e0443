package app.interests.sync;

import com.google.gson.JsonElement;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.BiConsumer;
import io.reactivex.internal.functions.Functions;

/**
 * Marks the config loaded, publishes it and saves it in the background. A failed fetch changes
 * nothing.
 */
public final class ConfigFetchObserver<T1, T2> implements BiConsumer<JsonElement, Throwable>
{
    public final UserConfigStore store;

    public ConfigFetchObserver(UserConfigStore store)
    {
        this.store = store;
    }

    @Override
    public void accept(JsonElement config, Throwable thx)
    {
        if (config != null)
        {
            store.configLoaded = true;
            store.configSubject.onNext(config);

            // The write is started with an error handler that ignores failures, so a failed save
            // is not reported here.
            new singles.CallableObservable<>(new ConfigWriter<>(store, config), 1)
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        }
    }
}
