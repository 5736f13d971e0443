package app.catalog;

import app.content.AppUtilsKt;

import vl.l_2;

import mk.e_2;

/**
 * Turns an error into an error Resource built with the repository context and forwards it
 * downstream.
 */
public final class ErrorSubscriber<T> implements e_2 {

    public final CatalogRepository repository;
    public final l_2 downstream;

    @Override
    public void accept(Object obj) {

        Throwable it = (Throwable) obj;
        repository.setCatalogResult(AppUtilsKt.errorResult(it, repository.context));
        downstream.i(repository.catalogResult);

    }


    public ErrorSubscriber(CatalogRepository repository,
                           l_2 downstream) {

        this.repository = repository;
        this.downstream = downstream;
    }
}
