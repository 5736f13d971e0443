package app.catalog;

import vl.l_2;

/**
 * Callback that ignores both arguments and always forwards the repository's current services
 * result downstream.
 */
public final class ListResultCallback<T1, T2> implements mk.b_2 {

    public final CatalogRepository repository;
    public final l_2 downstream;

    @Override
    public void a(Object newspapers,
                  Object throwable) {
        downstream.i(repository.servicesResult);
    }

    public ListResultCallback(CatalogRepository repository,
                              l_2 downstream) {

        this.repository = repository;
        this.downstream = downstream;
    }
}
