/*
 * Keeps the catalog categories in a Resource state and starts at most one load at a time. load
 * returns the stored state when it is neither Loading nor Empty. From Empty it switches to Loading
 * and builds an asynchronous chain, CatalogLoader then PublicationsFetcher, ending in
 * PublicationsConsumer or PublicationsErrorConsumer, which report through the completion. While
 * Loading, load only sets loadingFlag so that PublicationsConsumer calls load again once the
 * running load ends.
 */
package app.repository;

import app.catalog.filters.CatalogCategory;
import com.evsanor.pressreader.android.core.Service;
import app.access.Resource;
import app.issues5.ServiceLookup;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CatalogRepository {
    /**
     * Set when load is called while a load is running; PublicationsConsumer clears it and replays
     * the call.
     */
    public boolean loadingFlag;
    /**
     * Filled from the second element of the pair on a successful load.
     */
    public String searchText;
    public Resource<List<CatalogCategory>> state = new Resource.Empty<>();
    /**
     * Holds every load chain started by load.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final Service getService() {
        // May return null, in which case load leaves the state Empty.
        return ServiceLookup.locateService("ServiceLocator.getInstance()");
    }

    public final Resource<List<CatalogCategory>> load(kotlin.jvm.functions.Function1<? super Resource<List<CatalogCategory>>, kotlin.Unit> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        Resource<List<CatalogCategory>> current = this.state;
        // Null tells the caller that no ready data exists yet; the outcome then arrives only
        // through the completion.
        Resource<List<CatalogCategory>> result = null;
        if (current instanceof Resource.Loading) {
            this.loadingFlag = true;
        } else {
            Objects.requireNonNull(current);
            if (current instanceof Resource.Empty) {
                // Without a service nothing starts and null is returned, so a later call can try
                // again from Empty.
                if (getService() != null) {
                    Resource<List<CatalogCategory>> previous = this.state;
                    // The old state is kept so PublicationsConsumer can restore it when the
                    // catalog turns out to be empty.
                    this.state = Resource.copyLoading(previous, null, false, 3, null);
                    // This instance is the placeholder. PublicationsFetcher emits this same object
                    // for an empty catalog, and PublicationsConsumer recognises it by reference.
                    ArrayList arrayList = new ArrayList();
                    this.disposables.add(new singles.CallableObservable<>(new CatalogLoader<>(this), 1).l(new PublicationsFetcher<>(this, arrayList)).z(Schedulers.io()).q(AndroidSchedulers.mainThread()).x(new PublicationsConsumer<>(this, arrayList, previous, completion), new PublicationsErrorConsumer<>(this, completion)));
                }
            } else {
                result = this.state;
            }
        }
        return result;
    }

    public final void setState(Resource<List<CatalogCategory>> resource) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "<set-?>");
        this.state = resource;
    }

    /** load for callers that hand over a plain Kotlin function as the completion. */
    public final Resource<List<CatalogCategory>> fetch(kotlin.jvm.functions.Function1 completion) {
        // Wraps the plain function so load gets a completion that returns Unit.
        return load(resource -> {
            completion.invoke(resource);
            return kotlin.Unit.INSTANCE;
        });
    }
}
