/*
 * Builds the publication-level catalog requests (owner profile, mastheads and the owner's
 * collections), each a GET on a path under catalog/publications/ with the publication cid
 * inserted. Collections are a two-step chain: the owner lookup runs first, its profileId drives
 * the collection request, and the pair of profile id and raw JSON becomes a paged result.
 */
package app.catalog2;

import text.Strings;

import com.evsanor.pressreader.android.core.Service;
import stateevents.CatalogRequest;
import io.reactivex.functions.Function;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import app.catalog.filters.ThemeImages;
import paging.PagedResult;
import app.profile.UserSummary;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class CatalogApi2 {
    public static final jk.v_2<UserSummary> fetchOwner(Service service, String cid) {
        return jk.v_2.from(new ApiRequest(service,
                Strings.concat("catalog/publications/", cid, "/owner")).get().map(ProfileMapper.INSTANCE));
    }

    public static final Single<PagedResult> fetchCollections(Service service, String cid) {
        // The owner request must finish first because its profileId is the key for the collections
        // request; an owner error ends the chain before any collections call.
        Single owner = fetchOwner(service, cid);
        Function toCollections = new Function() {
            @Override
            public Object apply(Object value) {
                UserSummary profile = (UserSummary) value;
                return CollectionService.getCollections(service, profile.profileId, true)
                        .map(new ProfileCollectionsZip<>(profile));
            }
        };
        return new SingleFlatMap<>(owner, toCollections).map(CollectionsMapper.INSTANCE);
    }

    public static final jk.v_2<ThemeImages> fetchMastheads(Service service, String cid) {
        return jk.v_2.from(new ApiRequest(service,
                Strings.concat("catalog/publications/", cid, "/mastheads")).get().map(MastheadMapper.INSTANCE));
    }
    /** The publication owner's profile, in the chained form the collection screen uses. */
    public static final jk.Single<UserSummary> fetchProfile(Service service, String cid) {
        return jk.v_2.from(fetchOwner(service, cid));
    }
}
