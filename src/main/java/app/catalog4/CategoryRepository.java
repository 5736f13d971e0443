package app.catalog4;

import java.util.List;

import app.access.Resource;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.NewspaperFiltersKt;
import app.di.AppContainer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import io.reactivex.Single;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.schedulers.Schedulers;

/**
 * The top catalogue categories of the active service, as the onboarding list groups publications
 * by them: read once off the main thread from the local catalogue and kept as a resource until the
 * owner resets it.
 */
public final class CategoryRepository {
    public Resource<List<CatalogCategory>> categories = new Resource.Empty<>();
    /** Set once a load has ended, so later calls hand back the kept result. */
    public boolean loaded;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Starts a load when none has ended or is running and a service is active; the completion gets
     * the new state when it ends. Returns the state as it is now.
     */
    public Resource<List<CatalogCategory>> load(final Function1<? super Resource<List<CatalogCategory>>, Unit> completion) {
        Service service = AppContainer.getInstance().getSessionStore().getActiveService();
        if (!loaded && !(categories instanceof Resource.Loading) && service != null) {
            categories = new Resource.Loading<>(categories.getData(), false, 2);
            final NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
            filter.setService(service);
            disposables.add(Single.fromCallable(() -> AppContainer.getInstance().getCatalogRepository().loadCategories(filter, false, false))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        loaded = true;
                        categories = new Resource.Success<>(list, false, 2);
                        completion.invoke(categories);
                    }, error -> {
                        loaded = true;
                        categories = new Resource.Failure<>(String.valueOf(error.getMessage()), false, null, false, 12);
                        completion.invoke(categories);
                    }));
        }
        return categories;
    }
}
