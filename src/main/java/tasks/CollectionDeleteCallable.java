package tasks;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import collections.CollectionsRepository;

/**
 * Deletes a collection while offline: it is taken out of the cached collections, and the cache
 * array is returned. It throws if the cache file cannot be read.
 */
public final class CollectionDeleteCallable implements Callable<JsonElement> {
    public final CollectionsRepository repository;
    public final Collection collection;

    public CollectionDeleteCallable(CollectionsRepository repository, Collection collection) {
        this.repository = repository;
        this.collection = collection;
    }

    @Override
    public JsonElement call() throws Exception {
        return repository.updateCachedCollection(collection, (array, element) -> array.remove(element));
    }
}
