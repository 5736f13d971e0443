/*
 * On a failed catalog load, replaces the repository state with an error built from the current
 * state via copyError and reports it through the completion. loadingFlag is left as it was, so a
 * load requested during the failed one is not replayed here.
 */
package app.repository;

import app.access.Resource;

public final class PublicationsErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final CatalogRepository repository;
    public final kotlin.jvm.functions.Function1 completion;

    public PublicationsErrorConsumer(CatalogRepository catalogRepository, kotlin.jvm.functions.Function1 completion) {
        this.repository = catalogRepository;
        this.completion = completion;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        CatalogRepository catalogRepository = this.repository;
        catalogRepository.setState(Resource.copyError(catalogRepository.state, "", true, null, false, 12, null));
        this.completion.invoke(this.repository.state);
    }
}
