/*
 * Deferred rename and visibility change of a cached collection. When called, it runs
 * updateCachedCollection with a CollectionPropertiesSetter for the new name and public flag. It
 * returns the whole cached array, unchanged when no cached entry matches.
 */
package collections;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.concurrent.Callable;

public final class CollectionUpdateCallable implements Callable {
    public final CollectionsRepository repository;
    public final Collection collection;
    public final String collectionName;
    public final boolean isPublic;

    public CollectionUpdateCallable(CollectionsRepository repository, Collection collection, String collectionName, boolean isPublic) {
        this.repository = repository;
        this.collection = collection;
        this.collectionName = collectionName;
        this.isPublic = isPublic;
    }

    @Override
    public final Object call() throws Exception {
        return repository.updateCachedCollection(collection, new CollectionPropertiesSetter(collectionName, isPublic));
    }
}
