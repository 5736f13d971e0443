/*
 * Turns a failure from the catalog load into the error Resource built by AppUtilsKt.errorResult
 * with the repository's context. It stores that Resource as catalogResult and hands the stored
 * value downstream.
 */
package app.catalog;

import app.content.AppUtilsKt;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

public final class ErrorSubscriber<T> implements Consumer {

    public final CatalogRepository repository;
    public final Function1 downstream;

    @Override
    public void accept(Object obj) {

        Throwable it = (Throwable) obj;
        repository.setCatalogResult(AppUtilsKt.errorResult(it, repository.context));
        downstream.invoke(repository.catalogResult);

    }


    public ErrorSubscriber(CatalogRepository repository,
                           Function1 downstream) {

        this.repository = repository;
        this.downstream = downstream;
    }
}
