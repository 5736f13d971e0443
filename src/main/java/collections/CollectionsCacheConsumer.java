/*
 * Keeps the collections_cache file filled, with behaviour chosen by the type code. Type 0 takes a
 * ServicePair event, fetches that service's collections and subscribes at once, handing the result
 * to a type 2 instance. Type 2 and every other code write the emitted JsonElement to
 * collections_cache.
 */
package collections;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.io.IOException;
import java.util.Objects;

import app.catalog2.CollectionService;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import stateevents.ServicePair;

public final class CollectionsCacheConsumer implements Consumer {
    public final int type;
    public final CollectionsRepository repository;

    public CollectionsCacheConsumer(CollectionsRepository repository, int i) {
        this.type = i;
        this.repository = repository;
    }

    @Override
    public final void accept(Object serviceObject) throws IOException {
        switch (this.type) {
            case 0: {
                CollectionsRepository repository = this.repository;
                final Service service = ((ServicePair) serviceObject).first;
                Objects.requireNonNull(repository);
                // Fetch the collections and cache them
                new SingleDoOnSuccess<>(CollectionService.fetchCollections(service),
                        new CollectionsCacheConsumer(repository, 2))
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                return;
            }
            case 2:
                repository.writeCache((JsonElement) serviceObject, "collections_cache");
                return;
            default:
                repository.writeCache((JsonElement) serviceObject, "collections_cache");
                return;
        }
    }
}
