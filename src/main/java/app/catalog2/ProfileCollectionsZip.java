/*
 * Pairs the raw collections JSON with the profile id of the owner it was fetched for, so
 * CollectionsMapper can tag the paged result with that id.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import io.reactivex.functions.Function;
import app.profile.UserSummary;
import kotlin.Pair;

public final class ProfileCollectionsZip<T, R> implements Function {
    public final UserSummary profile;

    @Override
    public Object apply(Object collections) {
        JsonElement element = (JsonElement) collections;
        String profileId = profile.profileId;
        return new Pair<>(profileId, element);
    }

    public ProfileCollectionsZip(UserSummary profile) {
        this.profile = profile;
    }
}
