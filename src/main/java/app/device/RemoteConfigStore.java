/*
 * Holds the remote configuration. The constructor first loads the previously saved XML file
 * through ConfigFileLoader and passes the result to configCache via ConfigSaveCallback. It then
 * fetches a fresh configuration, from the default service or, failing that, from the first
 * trial-eligible service in ServicePair events. Each fetched map is written back to the same file
 * for the next start and, when non-empty, passed to configCache. getBooleanConfig and getUpdates
 * both work from that one configCache instance.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import app.access.ServiceRepository;
import app.catalog2.ConfigFetcher;
import app.catalog2.ImageUrlService;
import app.logging.AppLog;

import app.rx.EventBus;
import kotlin.io.CloseableKt;
import stateevents.ServicePair;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import kotlin.text.Charsets;

/**
 * Keeps the remote configuration values, stores them in a local XML file and exposes them as flags.
 */
public final class RemoteConfigStore {

    public final Context context;
    public String configFileName;
    public final gl.a_2<Map<String, String>> configCache;

    /**
     * Set once a non-empty fetched map arrives; after that, ServicePair events no longer start
     * fetches.
     */
    public boolean configLoaded;

    public RemoteConfigStore(final Context context, final ServiceRepository serviceManager) {
        this.context = context;
        // The file name is the simple class name, "RemoteConfigStore", which is the same name
        // ConfigFileLoader opens.
        this.configFileName = RemoteConfigStore.class.getSimpleName();
        configCache = new gl.a_2<>();

        // Publish the locally stored configuration first
        new singles.CallableObservable<>(new ConfigFileLoader<>(this), 1).z(fl.a_2.c).q(kk.a_2.a()).w(new ConfigSaveCallback<>(this));

        // Without a default service, each ServicePair whose first service is trial-eligible starts
        // a fetch with that service. This repeats until one fetch delivers a non-empty map.
        if (serviceManager.getDefaultService() == null) {
            jk.i_2 events = EventBus.EventBusInstance.observe(ServicePair.class);
            mk.i_2 filter = new mk.i_2() {
                @Override
                public boolean a(Object o) {
                    ServicePair it = (ServicePair) o;
                    return it.first.trialEligible && !configLoaded;
                }
            };
            new sk.j_2<>(events, filter).l(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) {
                    ServicePair it = (ServicePair) o;
                    RemoteConfigStore.this.fetchRemoteConfig(it.first);
                }
            });
        } else {
            fetchRemoteConfig(serviceManager.getDefaultService());
        }
    }

    /**
     * Keys match exactly, and keys loaded from the file are lowercased. A present key returns
     * Boolean.parseBoolean of its value, so "TRUE" gives true, but "yes" or a null value gives
     * false rather than defaultValue.
     */
    public final boolean getBooleanConfig(String key, boolean defaultValue) {
        Map<String, String> config = configCache.r();
        if (config != null && config.containsKey(key)) {
            Map<String, String> latest = configCache.r();
            defaultValue = Boolean.parseBoolean(latest.get(key));
        }
        return defaultValue;
    }

    @SuppressLint({"CheckResult"})
    public final void fetchRemoteConfig(Service service) {
        // A null service does nothing.
        if (service != null) {

            ImageUrlService placeholder = ImageUrlService.placeholder;
            new singles.CallableObservable<>(new ConfigFetcher<>(service), 1).z(fl.a_2.c).q(fl.a_2.c).j(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) throws IOException {
                    Map<String, String> config = (Map<String, String>) o;
                    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><resources>");

                    // Each entry becomes one string element whose name attribute ConfigFileLoader
                    // reads back. Keys are written as given and values HTML-escaped; for example,
                    // a<b is stored as a&lt;b.
                    for (Map.Entry<String, String> entry : config.entrySet()) {
                        sb.append("<string name=\"").append(entry.getKey()).append("\">");
                        sb.append(TextUtils.htmlEncode(entry.getValue()));
                        sb.append("</string>");
                    }

                    sb.append("</resources>");
                    // Mode 0 is MODE_PRIVATE, so each fetch replaces the previous file instead of
                    // appending to it.
                    FileOutputStream fos = context.openFileOutput(configFileName, 0);
                    Throwable error = null;

                    try {
                        String body = sb.toString();
                        byte[] bytes = body.getBytes(Charsets.UTF_8);
                        fos.write(bytes);
                    } catch (Throwable e) {
                        error = e;
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(fos, error);
                    }
                }
            }).q(kk.a_2.a()).w(new io.reactivex.functions.BiConsumer() {
                @Override
                public void accept(Object t1, Object t2) {
                    Map<String, String> config = (Map<String, String>) t1;
                    Throwable throwable = (Throwable) t2;

                    // An empty or missing map is neither passed on nor counted as loaded, so a
                    // later ServicePair event can retry. Failures are only logged.
                    if (config != null && !config.isEmpty()) {
                        configLoaded = true;
                        configCache.b(config);
                    }
                    if (throwable != null) {
                        AppLog.logThrowable("RCU FAILED", throwable);
                    }
                }
            });
        }
    }

    /** The remote configuration as it changes: the stored copy first, then each fetched one. */
    public final gl.a_2<Map<String, String>> getUpdates() {
        return configCache;
    }
}
