/*
 * Completes a CatalogRepository load. A real result becomes a Success, and the pair's second
 * element is stored as searchText. The placeholder restores the state held before loading began.
 * Either way the completion gets the resulting state, and a load requested meanwhile is replayed.
 */
package app.repository;

import app.access.Resource;
import java.util.List;

public final class PublicationsConsumer<T> implements io.reactivex.functions.Consumer {
    public final CatalogRepository repository;
    public final List emptyResult;
    public final Resource previousState;
    public final kotlin.jvm.functions.Function1 completion;

    public PublicationsConsumer(CatalogRepository catalogRepository, List list, Resource resource, kotlin.jvm.functions.Function1 completion) {
        this.repository = catalogRepository;
        this.emptyResult = list;
        this.previousState = resource;
        this.completion = completion;
    }

    @Override
    public void accept(Object obj) {
        kotlin.Pair pair = (kotlin.Pair) obj;
        Object first = pair.getFirst();
        // The placeholder list means there was nothing to load
        if ((List) first == this.emptyResult) {
            this.repository.setState(this.previousState);
        } else {
            CatalogRepository catalogRepository = this.repository;
            catalogRepository.searchText = (String) pair.getSecond();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(first, "data.first");
            catalogRepository.setState(new Resource.Success((List) first, false, 2));
        }
        // The completion always gets the state after setState, whichever branch ran.
        this.completion.invoke(this.repository.state);
        CatalogRepository catalogRepository2 = this.repository;
        // The replay goes through load's normal rules. After a Success it only returns the stored
        // state, which is discarded here. After a restored Empty state, it starts a new load.
        if (catalogRepository2.loadingFlag) {
            catalogRepository2.loadingFlag = false;
            catalogRepository2.load(this.completion);
        }
    }
}
