/*
 * Takes the newspaper list loaded for one filter, caches a Resource for it in the owner's
 * newspapers map and passes it to the callback. It then runs any catalog load that was requested
 * for the filter in the meantime.
 */
package app.repository;

import app.access.Resource;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

public final class NewspaperFilterConsumer<T> implements io.reactivex.functions.Consumer {

    public final NewspaperCatalogRepository owner;
    public final NewspaperFilter filter;
    public final List cachedItems;
    public final Resource cachedResult;
    public final boolean notifyLive;
    public final kotlin.jvm.functions.Function1 callback;

    public NewspaperFilterConsumer(NewspaperCatalogRepository repo, NewspaperFilter filter, List items, Resource cached, boolean notify, kotlin.jvm.functions.Function1 callback) {
        this.owner = repo;
        this.filter = filter;
        this.cachedItems = items;
        this.cachedResult = cached;
        this.notifyLive = notify;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        List receivedItems = (List) o;
        // The pending-request flag is read before the cache is updated; a missing entry counts as
        // false.
        Boolean delayed = owner.loadedFlags.get(filter);
        if (delayed == null) {
            delayed = Boolean.FALSE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(delayed, "newspapersDelayedLoadRequests[filter] ?: false");
        boolean delayedLoad = delayed.booleanValue();

        Resource updated;
        // Reference comparison: only the very list given at construction takes this branch, and
        // then the callback runs only when notifyLive is set; an equal but distinct list is
        // treated as new data and always reported.
        if (receivedItems == cachedItems) {
            owner.newspapers.put(filter, cachedResult);
            if (notifyLive) {
                callback.invoke((Resource) Resource.copyError(cachedResult, "", true, null, false, 12, null));
            }
        } else {
            Resource cached = cachedResult;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(receivedItems, "items");
            updated = Resource.copySuccess(cached, receivedItems, false, 2, null);
            owner.newspapers.put(filter, updated);
            callback.invoke(updated);
        }

        // The flag is removed before getCatalog is called again with the same filter and callback.
        if (delayedLoad) {
            owner.loadedFlags.remove(filter);
            owner.getCatalog(filter, callback);
        }
    }
}
