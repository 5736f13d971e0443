/*
 * Handles a failed catalog load by swapping the loader's state for an error copy of the state it
 * had. It then passes that new state to the completion callback. The Throwable itself is not
 * stored anywhere.
 */
package app.repository;

import app.access.Resource;

public final class CatalogErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final kotlin.jvm.functions.Function1 completion;
    public final CatalogLoader2 loader;

    public CatalogErrorConsumer(CatalogLoader2 catalogLoader, kotlin.jvm.functions.Function1 completion) {
        this.loader = catalogLoader;
        this.completion = completion;
    }

    /**
     * Order matters: the loader's state is replaced first, so completion receives the error state
     * and not the loading one it replaces.
     */
    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        this.loader.setCatalogState(Resource.copyError(this.loader.catalogState, "", true, null, false, 12, null));
        this.completion.invoke(this.loader.catalogState);
    }
}
