package app.analytics;

import com.evsanor.pressreader.android.core.Service;

import java.util.Collections;
import java.util.Map;

import app.access.ServiceRepository;
import app.catalog2.ConfigFetcher;
import io.reactivex.Single;

/**
 * Fetches the default service's remote configuration values.
 */
public final class ConfigClient {
    public final ServiceRepository serviceManager;

    public ConfigClient(ServiceRepository serviceManager) {
        this.serviceManager = serviceManager;
    }

    /**
     * The configuration as name to value; empty when there is no default service yet.
     */
    public Single<Map<String, String>> fetchConfig() {
        final Service service = serviceManager.getDefaultService();
        if (service == null) {
            return Single.just(Collections.<String, String>emptyMap());
        }
        return Single.fromCallable(new ConfigFetcher<>(service)).map(new io.reactivex.functions.Function<Object, Map<String, String>>() {
            @Override
            public Map<String, String> apply(Object values) {
                return (Map<String, String>) values;
            }
        });
    }
}
