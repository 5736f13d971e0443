/*
 * Success handler with two modes, chosen by the constructor. Type 0 holds a CollectionsRepository,
 * a cache flag and a file name, and writes each emitted JsonElement to that file when the flag is
 * set. Type 1 holds an OfflineActionStore, an update flag and a Service, and saves each emitted
 * EmptyArticleCheck through the store's repository, updating or inserting by the flag. The fields
 * are typed loosely and cast back in accept, so their contents must match the constructor that set
 * type.
 */
package collections;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.io.IOException;
import java.util.Objects;

import app.offline.OfflineActionStore;
import app.article2.EmptyArticleCheck;
import io.reactivex.functions.Consumer;

public final class CacheWriteConsumer implements Consumer {
    public final int type;
    public final Object owner;
    public final boolean flag;
    public final Object cacheKey;

    public CacheWriteConsumer(CollectionsRepository repository, boolean flag, String cacheKey) {
        this.type = 0;
        this.owner = repository;
        this.flag = flag;
        this.cacheKey = cacheKey;
    }

    public CacheWriteConsumer(OfflineActionStore store, boolean flag, Service service) {
        this.type = 1;
        this.owner = store;
        this.flag = flag;
        this.cacheKey = service;
    }

    @Override
    public final void accept(Object o) throws IOException {
        switch (this.type) {
            case 0:
                CollectionsRepository repository =
                        (CollectionsRepository) this.owner;
                boolean shouldCache = this.flag;
                String cacheFileName = (String) this.cacheKey;
                JsonElement collections = (JsonElement) o;
                Objects.requireNonNull(repository);
                if (shouldCache) {
                    repository.writeCache(collections, cacheFileName);
                }
                break;
            default:
                OfflineActionStore store = (OfflineActionStore) this.owner;
                boolean isUpdate = this.flag;
                Service service = (Service) this.cacheKey;
                EmptyArticleCheck emptyArticleCheck = (EmptyArticleCheck) o;
                // The save Completable is subscribed at once, and its disposable is kept in the
                // store's subscriptions.
                store.subscriptions.add((
                        isUpdate
                        ? store.repository.update(service
                            , emptyArticleCheck)
                        : store.repository.insert(service, emptyArticleCheck)).subscribe());
                break;
        }
    }
}
