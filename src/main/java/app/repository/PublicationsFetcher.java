/*
 * Second step of the catalog load, given whether the catalog is empty. True gives a single pair of
 * the placeholder list and an empty string, which PublicationsConsumer treats as nothing loaded.
 * False combines LocalStoreLoader's categories with ImageUrlService.getImagesUrls for the
 * repository's service through PairCombiner.
 */
package app.repository;

import app.catalog2.ImageUrlService;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public final class PublicationsFetcher<T, R> implements io.reactivex.functions.Function {
    public final CatalogRepository repository;
    public final List emptyResult;

    public PublicationsFetcher(CatalogRepository catalogRepository, List list) {
        this.repository = catalogRepository;
        this.emptyResult = list;
    }

    @Override
    public Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bool, "");
        if (bool.booleanValue()) {
            return new wk.n_2<>(new kotlin.Pair<>(this.emptyResult, ""));
        }
        return jk.v_2.C(new singles.CallableObservable<>(LocalStoreLoader.INSTANCE, 1), ImageUrlService.getImagesUrls(this.repository.getService()), PairCombiner.INSTANCE).z(Schedulers.io());
    }
}
