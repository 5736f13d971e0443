/*
 * Ignores both the result and the error it receives and forwards repository.servicesResult
 * instead, so downstream sees whatever the loadCatalog consumers last stored there.
 */
package app.catalog;

import kotlin.jvm.functions.Function1;

public final class ListResultCallback<T1, T2> implements io.reactivex.functions.BiConsumer {

    public final CatalogRepository repository;
    public final Function1 downstream;

    @Override
    public void accept(Object newspapers,
                  Object throwable) {
        downstream.invoke(repository.servicesResult);
    }

    public ListResultCallback(CatalogRepository repository,
                              Function1 downstream) {

        this.repository = repository;
        this.downstream = downstream;
    }
}
