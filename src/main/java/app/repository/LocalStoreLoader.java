/*
 * Returns the newspaper categories for the local store's default filter. It reads the store's
 * shared LRU cache first and queries the store on a miss. The whole lookup holds the cache's
 * monitor, so two callers cannot both query and put at the same time.
 */
package app.repository;

import app.catalog.filters.CatalogCategory;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import localstore.LocalStoreMainRepository;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocalStoreLoader<V> implements Callable {
    public static final LocalStoreLoader INSTANCE = new LocalStoreLoader<>();

    @Override
    public Object call() {
        LocalStoreMainRepository repository = LocalStoreMainRepository.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(repository, "LocalStoreMainRepository.getInstance()");
        synchronized (repository.cache) {
            androidx.collection.LruCache<NewspaperFilter, List<CatalogCategory>> cache = repository.cache;
            NewspaperFilter filter = LocalStoreMainRepository.defaultFilter;
            List list = cache.get(filter);
            // An empty cached list counts as a miss, so an empty result is queried again on every
            // call.
            if (list == null || list.isEmpty()) {
                list = repository.store.queryNewspapers(filter);
                try {
                    repository.cache.put(filter, list);
                } catch (IllegalStateException e) {
                    // Drop the entry when the cache refuses it
                    repository.cache.remove(LocalStoreMainRepository.defaultFilter);
                }
            }
            // The caller gets a new list, so changing it leaves the cached entry untouched.
            return new ArrayList<>(list);
        }
    }
}
