package app.repository;

import app.access.Resource;

public final class PublicationsErrorConsumer<T> implements mk.e_2 {
    public final CatalogRepository repository;
    public final vl.l_2 completion;

    public PublicationsErrorConsumer(CatalogRepository catalogRepository, vl.l_2 completion) {
        this.repository = catalogRepository;
        this.completion = completion;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        CatalogRepository catalogRepository = this.repository;
        catalogRepository.setState(Resource.copyError(catalogRepository.state, "", true, null, false, 12, null));
        this.completion.i(this.repository.state);
    }
}
