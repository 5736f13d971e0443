/*
 * Handles a successful catalog load for CatalogLoader2. The placeholder list, matched by
 * reference, puts back the state from before loading. Any other non-null list becomes a success
 * copy of the current state. Either way the completion callback gets the new state, and a reload
 * asked for while loading is started afterwards.
 */
package app.repository;

import app.access.Resource;

import java.util.List;

public final class CatalogListConsumer<T> implements io.reactivex.functions.Consumer {
    public final kotlin.jvm.functions.Function1 completion;
    /**
     * Matched by reference (==), not by content, so a real result that is empty is still not taken
     * for the placeholder.
     */
    public final List placeholder;
    public final CatalogLoader2 loader;
    /**
     * The loader state from before load switched it to loading; it is restored when the
     * placeholder arrives.
     */
    public final Resource previousState;

    public CatalogListConsumer(CatalogLoader2 catalogLoader, List list, Resource resource, kotlin.jvm.functions.Function1 completion) {
        this.loader = catalogLoader;
        this.placeholder = list;
        this.previousState = resource;
        this.completion = completion;
    }

    @Override
    public void accept(Object value) {
        List list = (List) value;
        // the placeholder list means no new data: the state from before loading comes back
        if (list == this.placeholder) {
            this.loader.setCatalogState(this.previousState);
            this.completion.invoke(this.loader.catalogState);
        } else if (list != null) {
            this.loader.setCatalogState(Resource.copySuccess(this.loader.catalogState, list, false, 2, null));
            this.completion.invoke(this.loader.catalogState);
        }
        // Checked after every value, including a null list, so a reload flagged during this load
        // runs exactly once; the flag is cleared before load is called again with the same
        // completion.
        if (this.loader.reloadRequested) {
            this.loader.reloadRequested = false;
            this.loader.load(this.completion);
        }
    }
}
