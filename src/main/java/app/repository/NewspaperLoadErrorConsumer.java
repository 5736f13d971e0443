/*
 * Handles a failed newspaper load for one filter: whatever the Throwable, it builds an error copy
 * of the cached Resource, stores it in the owner's newspapers map under the filter and hands that
 * same object to the callback, so the map and the caller see one instance.
 */
package app.repository;

import app.access.Resource;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public final class NewspaperLoadErrorConsumer<T> implements io.reactivex.functions.Consumer {

    public final NewspaperCatalogRepository owner;
    public final Resource cached;
    public final NewspaperFilter filter;
    public final kotlin.jvm.functions.Function1 liveResult;

    public NewspaperLoadErrorConsumer(NewspaperCatalogRepository repo, Resource cachedResource, NewspaperFilter filterRef, kotlin.jvm.functions.Function1 callback) {
        this.owner = repo;
        this.cached = cachedResource;
        this.filter = filterRef;
        this.liveResult = callback;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Resource copy = (Resource) Resource.copyError(cached, "", false, null, false, 12, null);
        owner.newspapers.put(filter, copy);
        liveResult.invoke(copy);
    }
}
