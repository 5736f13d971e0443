/*
 * Holds the catalog screen's shared state as Resource slots, one for a service's newspaper ids and
 * one for the catalog itself, and builds the reactive chain that loads the ids. loadCatalog
 * answers from servicesResult once that slot holds a Success. Otherwise it starts from the
 * downloads' newspaper query with the all-filter and maps it through the service's collections, a
 * boolean filter and string extraction. It then attaches consumers that record Loading, Success or
 * an error in servicesResult. The subscriber classes in this package write catalogResult through
 * setCatalogResult and read the slots back to report to their callers.
 */
package app.catalog;

import android.content.Context;

import app.access.Resource;
import app.catalog.filters.NewspaperFiltersKt;
import app.catalog2.BooleanFilter;
import app.catalog2.ListWrapFunction;
import app.catalog2.NewspaperCollectionsMapper;
import app.catalog2.StringExtractor;
import app.content.AppUtilsKt;
import app.di.AppContainer;
import app.repository.NewspaperCatalogRepository;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.List;

import jk.p_2;
import jk.v_2;

import vk.i0_2;
import vk.l_2;
import vk.x_2;

import wk.h_2;
import wk.i_2;
import wk.j_2;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;

public final class CatalogRepository {

    /**
     * Used by NewspaperFilterSubscriber to fetch the catalog for a list of cids.
     */
    public final NewspaperCatalogRepository loader = new NewspaperCatalogRepository();
    public final io.reactivex.disposables.CompositeDisposable cacheStore = new io.reactivex.disposables.CompositeDisposable();
    public final Context context;

    /**
     * Each slot starts as Empty and is replaced whole through the setters below.
     */
    public Resource<List<String>> servicesResult = new Resource.Empty<>();
    public Resource<List<Newspaper>> catalogResult = new Resource.Empty<>();
    public Resource feedResult = new Resource.Empty<>();

    public CatalogRepository(Context context) {
        this.context = context;
    }

    public final v_2<List<String>> loadCatalog(final Service service) {

        // The cache check ignores the service argument, so after one Success every later call
        // returns that list, even for a different service.
        if (servicesResult instanceof Resource.Success) {
            return v_2.o(servicesResult.getData());
        }

        AppContainer container = AppContainer.getInstance();
        v_2 newspapers = container.getDownloads().getNewspapers(NewspaperFiltersKt.createAllFilter());
        p_2 serviceNewspapers = new uk.a_2<>(newspapers, ListWrapFunction.INSTANCE).g(new NewspaperCollectionsMapper<>(service));
        l_2 matching = new l_2<>(serviceNewspapers, BooleanFilter.INSTANCE);
        x_2 cids = new x_2<>(matching, StringExtractor.INSTANCE);
        // Throws IllegalArgumentException if the hint is not positive; the same 16 is passed to
        // i0_2 on the next line.
        ObjectHelper.verifyPositive(16, "capacityHint");
        v_2 observable = new i0_2<>(cids, 16).z(Schedulers.io()).q(AndroidSchedulers.mainThread());

        // Each consumer below only writes servicesResult; callers learn the outcome by reading
        // that slot back, as ListResultCallback does.
        io.reactivex.functions.Consumer onSubscribe = new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object obj) {
                CatalogRepository.this.setServicesResult((Resource) (new Resource.Loading(null, false, 3)));
            }
        };
        i_2 subscribed = new i_2<>(observable, onSubscribe);

        io.reactivex.functions.Consumer onSuccess = new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object obj) {
                List list = (List) (obj);
                CatalogRepository.this.setServicesResult((Resource) (new Resource.Success(list, false, 2)));
            }
        };
        j_2 succeeded = new j_2<>(subscribed, onSuccess);

        io.reactivex.functions.Consumer onError = new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object obj) {
                CatalogRepository.this.setServicesResult((Resource) (AppUtilsKt.errorResult(((Throwable) obj), CatalogRepository.this.context)));
            }
        };

        return new h_2<>(succeeded, onError);

    }

    public final void setServicesResult(Resource<List<String>> result) {
        this.servicesResult = result;
    }

    public final void setCatalogResult(Resource<List<Newspaper>> catalog) {
        this.catalogResult = catalog;
    }

    /** The same composite and catalog loader, under the names the channels screen reads them by. */
    public final io.reactivex.disposables.CompositeDisposable disposables = cacheStore;
    public final NewspaperCatalogRepository catalogCache = loader;
}
