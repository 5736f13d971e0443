/*
 * Returns the featured hotspot JSON as a string, either from the FeaturedBy shared preferences or
 * from the network. The cached copy is used only when it was stored for the same hotspot id as the
 * repository's current hotspot and is at most one hour old. Otherwise it calls the featured
 * hotspot endpoint with a limit of 100, blocks until the reply arrives, and caches the new text,
 * hotspot id and timestamp. HotspotResponseParser then parses the returned string.
 */
package app.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import app.task.ServiceLocator;
import app.sponsor.Mirovik;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.Callable;

public final class HotspotFetcher<V> implements Callable {
    public final FeaturedRepository repository;
    public final Service service;

    public HotspotFetcher(FeaturedRepository featuredRepository, Service service) {
        this.repository = featuredRepository;
        this.service = service;
    }

    @Override
    public Object call() {
        Context appContext = ServiceLocator.getInstance().appContext;

        String result;
        final SharedPreferences pref = appContext.getSharedPreferences("FeaturedBy", 0);
        // With no stored timestamp, the default 0 makes the age enormous, so a first call fetches.
        // For example, data stored 30 minutes ago is 1800000 ms old, under the 3600000 ms limit.
        final long cl = new Date().getTime() - pref.getLong("updatedAt", 0L);
        // cached data is refreshed after one hour
        final boolean isCacheInvalid = cl > 3600000L;
        String hotspotId = pref.getString("hotspot_id", "");
        Mirovik hotspot = repository.hotspot;
        String hotspotId1 = hotspot != null ? hotspot.id : null;
        // A missing stored id reads as an empty string and a missing hotspot gives null, which
        // never match. So with no current hotspot, each call fetches.
        boolean sameHotspot = Intrinsics.areEqual(hotspotId, hotspotId1);
        if (sameHotspot && !isCacheInvalid) {
            result = pref.getString("featured_data", "");
            if (result == null) {
                result = "";
            }
        }
        else {
            ApiRequest request = new ApiRequest(service, "catalog/v1/featured/hotspot");
            Integer limit = 100;
            if (limit != null) {
                Uri.Builder uriBuilder = request.uriBuilder;
                uriBuilder.appendQueryParameter("limit", String.valueOf(limit.intValue()));
            }
            // blockingGet holds the calling thread until the request, run on the io scheduler,
            // completes; a request error is rethrown from here.
            JsonElement data = (JsonElement) request.get().subscribeOn(Schedulers.io()).blockingGet();
            result = data.toString();
            Intrinsics.checkNotNullExpressionValue(result, "featuredContentService\n \u2026              .toString()");
            SharedPreferences.Editor editor = pref.edit();
            Mirovik hotspotZone = repository.hotspot;
            editor.putString("hotspot_id", hotspotZone != null ? hotspotZone.id : null);
            editor.putString("featured_data", result);
            editor.putLong("updatedAt", new Date().getTime());
            // apply writes in the background; the returned string does not wait for the write.
            editor.apply();
        }
        return result;
    }

}
