package app.analytics;

import android.content.Context;

import java.util.Map;

import app.device.AppSettings;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Gives the custom analytics feed its configuration, fetched from the service once and then kept
 * for the rest of the process.
 */
public final class AnalyticsConfigRepository {
    public final Context context;
    public final ConfigClient client;
    public final AppSettings appSettings;
    public volatile AnalyticsConfig cached;

    public AnalyticsConfigRepository(Context context, ConfigClient client, AppSettings appSettings) {
        this.context = context;
        this.client = client;
        this.appSettings = appSettings;
    }

    public Single<AnalyticsConfig> fetchConfig() {
        AnalyticsConfig config = cached;
        if (config != null) {
            return Single.just(config);
        }
        return client.fetchConfig().map(new Function<Map<String, String>, AnalyticsConfig>() {
            @Override
            public AnalyticsConfig apply(Map<String, String> values) {
                return AnalyticsConfig.from(values);
            }
        }).doOnSuccess(new Consumer<AnalyticsConfig>() {
            @Override
            public void accept(AnalyticsConfig config) {
                // An empty tracking URL is not kept, so a later call asks the service again.
                if (config.trackingUrl.length() > 0) {
                    cached = config;
                }
            }
        });
    }
}
