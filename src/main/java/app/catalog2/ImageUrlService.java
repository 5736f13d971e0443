package app.catalog2;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.task.ServiceLocator;
import io.reactivex.SingleObserver;
import smartflow.SmartFlowConfig;

/**
 * The client configuration of a service (its sign-in systems, its image server and the like), read
 * from the service's server once and then kept, and the image server addresses taken from it. The
 * configuration of the current service also sets SmartFlowConfig and imageCache.
 */
public final class ImageUrlService {
    public static final String CLIENT_CONFIG_PATH = "v1/settings/client";

    public static final ImageUrlService placeholder = new ImageUrlService();

    /** The image server address of the current service, once known. */
    public static final gl.a_2<String> imageCache = new gl.BehaviorSubject<>();

    private static final Map<String, JsonElement> configs = new HashMap<>();

    private ImageUrlService() {
    }

    /**
     * The client configuration of the current service.
     */
    public static jk.v_2<JsonElement> getClientConfig() {
        return getClientConfig(ServiceLocator.currentService());
    }

    public static jk.v_2<JsonElement> getClientConfig(final Service service) {
        final String key = service != null ? service.getName() : "";
        synchronized (configs) {
            JsonElement known = configs.get(key);
            if (known != null) {
                return jk.v_2.o(known);
            }
        }
        return new ApiRequest(service, CLIENT_CONFIG_PATH).get().j(new io.reactivex.functions.Consumer<JsonElement>() {
            @Override
            public void accept(JsonElement config) {
                synchronized (configs) {
                    configs.put(key, config);
                }
                if (service == null || service == ServiceLocator.currentService()) {
                    String url = stringAtPath(config, "config.imageServer.download.url");
                    SmartFlowConfig.getInstance().onNext(new SmartFlowConfig(url, stringAtPath(config, "config.smartFlow.style")));
                    if (!TextUtils.isEmpty(url)) {
                        imageCache.onNext(url);
                    }
                }
            }
        });
    }

    /**
     * Where the service's images are downloaded from ("" when its configuration has none).
     */
    public static ThumbnailUrl getThumbnailUrl(Service service) {
        return new ThumbnailUrl(service, "config.imageServer.download.url");
    }

    public static ThumbnailUrl forService(Service service) {
        return getThumbnailUrl(service);
    }

    /**
     * The base of the service's images, as the catalogue builds its covers and flags on it ("" when
     * its configuration has none): the image server's download address.
     */
    public static ThumbnailUrl getImagesUrls(Service service) {
        return new ThumbnailUrl(service, "config.imageServer.download.url");
    }

    /**
     * The image server of the first of the services that has one; flags and other shared images
     * are under it.
     */
    public static jk.v_2<String> getFlagUrls(final List<Service> services) {
        return jk.v_2.from(io.reactivex.Single.fromCallable(new java.util.concurrent.Callable<String>() {
            @Override
            public String call() {
                for (Service service : services) {
                    String url = getThumbnailUrl(service).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
                return "";
            }
        }));
    }

    static String stringAtPath(JsonElement root, String path) {
        JsonElement element = root;
        for (String name : path.split("\\.")) {
            if (element == null || !element.isJsonObject()) {
                return "";
            }
            element = ((JsonObject) element).get(name);
        }
        return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
    }

    /**
     * One address from a service's client configuration: a Single that reads the configuration
     * when subscribed, or, through getUrl and its other names, the address at once (reading the
     * configuration first on the calling thread when it is not known yet).
     */
    public static final class ThumbnailUrl extends jk.v_2<String> {
        public final Service service;
        public final String path;

        public ThumbnailUrl(Service service, String path) {
            this.service = service;
            this.path = path;
        }

        @Override
        protected void subscribeActual(SingleObserver<? super String> observer) {
            getClientConfig(service).p(new io.reactivex.functions.Function<JsonElement, String>() {
                @Override
                public String apply(JsonElement config) {
                    return stringAtPath(config, path);
                }
            }).subscribe(observer);
        }

        public String getUrl() {
            try {
                return blockingGet();
            } catch (RuntimeException e) {
                return "";
            }
        }

        public String getValue() {
            return getUrl();
        }

        public String gather() {
            return getUrl();
        }

        public String getBaseUrl() {
            return getUrl();
        }

        public String get() {
            return getUrl();
        }
    }
}
