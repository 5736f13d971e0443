package app.catalog2;

import com.google.gson.JsonElement;
import io.reactivex.functions.Function;
import app.profile.UserSummary;
import tuples.Pair2;

/**
 * Pairs the owner's profileId with the collections JSON for CollectionsMapper.
 */
public final class ProfileCollectionsZip<T, R> implements Function {
    public final UserSummary profile;

    @Override
    public Object apply(Object collections) {
        JsonElement element = (JsonElement) collections;
        String profileId = profile.profileId;
        return new Pair2<>(profileId, element);
    }

    public ProfileCollectionsZip(UserSummary profile) {
        this.profile = profile;
    }
}
