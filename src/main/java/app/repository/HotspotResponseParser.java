/*
 * Parses the hotspot JSON string from HotspotFetcher into a FeaturedContentHotSpotResponse with
 * the repository's Moshi adapter. Malformed JSON throws an IOException, and a JSON null fails the
 * non-null check, so either case goes down the Rx error path.
 */
package app.repository;

import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

import java.io.IOException;

public final class HotspotResponseParser<T, R> implements Function {
    public final FeaturedRepository repository;

    public HotspotResponseParser(FeaturedRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(Object o) throws IOException {
        String it = (String) o;
        Intrinsics.checkNotNullParameter(it, "it");
        FeaturedContentHotSpotResponse fromJson = repository.responseAdapter.fromJson(it);
        Intrinsics.checkNotNull(fromJson);
        return fromJson;
    }

}
