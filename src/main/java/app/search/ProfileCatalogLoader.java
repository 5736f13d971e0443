package app.search;

import app.catalog2.CollectionService;

import com.evsanor.pressreader.android.core.Service;

/**
 * Loads the collections of the publication owner's profile; the result is the profile id once its
 * collections are at hand, and a failure when they cannot be loaded.
 */
public final class ProfileCatalogLoader<T, R> implements io.reactivex.functions.Function<Object, jk.v_2<String>> {
    public final Service service;

    public ProfileCatalogLoader(Service service) {
        this.service = service;
    }

    @Override
    public jk.v_2<String> apply(Object profileId) {
        String id = (String) profileId;
        return CollectionService.fetchCollections(service, id, true).p(collections -> id);
    }
}
