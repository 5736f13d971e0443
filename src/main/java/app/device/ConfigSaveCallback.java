/*
 * Hands a non-null loaded map to store.configCache through b; a null map, as after a failed load,
 * is ignored along with the throwable.
 */
package app.device;

import java.util.Map;

public final class ConfigSaveCallback<T1, T2> implements io.reactivex.functions.BiConsumer {
    public final RemoteConfigStore store;

    @Override
    public void accept(Object config, Object throwable) {
        Map map = (Map) config;
        if (map != null) {
            this.store.configCache.b(map);
        }
    }

    public ConfigSaveCallback(RemoteConfigStore store) {
        this.store = store;
    }
}
