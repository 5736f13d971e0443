package ads;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.ads.AdManager;
import app.ads.AdUnit;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Keeps the banner units just fetched from the server in the ad manager's config file, so they
 * are known at the next start before the server answers; emits the units unchanged.
 */
public final class BannerResultMapper implements Function<Object, Single<Object>> {
    public final AdManager adManager;

    public BannerResultMapper(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public Single<Object> apply(Object result) throws IOException {
        JsonArray config = new JsonArray();
        if (result instanceof List) {
            for (Object unit : (List<?>) result) {
                if (unit instanceof AdUnit) {
                    config.add(((AdUnit) unit).toJson());
                }
            }
        }
        JsonObject root = new JsonObject();
        root.add("config", config);
        try (FileOutputStream out = adManager.context.openFileOutput(adManager.tag, 0)) {
            out.write(root.toString().getBytes(StandardCharsets.UTF_8));
        }
        return Single.just(result);
    }
}
