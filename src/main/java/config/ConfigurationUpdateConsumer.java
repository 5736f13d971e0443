package config;

import java.util.Map;

import app.device.ConfigBundle;
import app.logging.AppLog;
import io.reactivex.functions.Consumer;

/**
 * Takes each remote configuration the sync's store publishes (first the stored copy, then each
 * fetched one) and records it in the log. The values themselves stay in the store, where readers
 * look them up (RemoteConfigStore.getBooleanConfig).
 */
public final class ConfigurationUpdateConsumer implements Consumer<Map<String, String>> {

    public final ConfigBundle sync;

    public ConfigurationUpdateConsumer(ConfigBundle sync) {
        this.sync = sync;
    }

    @Override
    public void accept(Map<String, String> values) {
        AppLog.debug("RemoteConfig", "configuration updated: " + values.size() + " values, loaded from server: " + sync.repo.configLoaded);
    }
}
