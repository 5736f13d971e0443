/*
 * Holds the catalog's newspaper list as a Resource state and starts loading it at most once at a
 * time. load moves the state from Empty to Loading and builds an Rx chain ending in
 * CatalogListConsumer and CatalogErrorConsumer, which write the result back through
 * setCatalogState and report it to the caller's completion. A call that arrives during loading
 * only sets reloadRequested, which CatalogListConsumer consumes once the running load has
 * delivered.
 */
package app.repository;

import app.access.Resource;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import app.task.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import kotlin.LazyKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CatalogLoader2 {
    /**
     * Starts as Empty, the only state in which load begins a new fetch.
     */
    public Resource<List<Newspaper>> catalogState = new Resource.Empty<>();
    /**
     * Keeps the load chain's subscription so it can be disposed together with anything else added
     * here.
     */
    public final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Set by load while a load is running; read and cleared by CatalogListConsumer.
     */
    public boolean reloadRequested;
    /**
     * Created on first getValue from CatalogServiceProvider; Kotlin's lazy runs that provider once
     * per loader.
     */
    public final kotlin.Lazy serviceLazy$delegate = LazyKt.lazy(CatalogServiceProvider.INSTANCE);

    public final void setCatalogState(Resource<List<Newspaper>> resource) {
        this.catalogState = resource;
    }

    /**
     * Returns the state as it is after the call: Loading when a fetch was just started, or the
     * unchanged state when one is already running, there is no active service, or the state is
     * neither Empty nor Loading.
     */
    public final Resource<List<Newspaper>> load(kotlin.jvm.functions.Function1<? super Resource<List<Newspaper>>, kotlin.Unit> completion) {
        Resource<List<Newspaper>> resource = this.catalogState;
        if (resource instanceof Resource.Loading) {
            // a load is already running; it is repeated once that one completes
            this.reloadRequested = true;
        } else if (resource instanceof Resource.Empty) {
            Service service = ServiceLocator.getInstance().getSessionStore().getActiveService();
            // Without an active service nothing starts and the state stays Empty.
            if (service != null) {
                Resource<List<Newspaper>> previousState = this.catalogState;
                this.catalogState = Resource.copyLoading(previousState, null, false, 3, null);
                // A fresh list, so its identity can only match the placeholder CatalogListConsumer
                // is given for this same load.
                ArrayList placeholder = new ArrayList<>();
                // The chain is built with the computation and main-thread schedulers; the same
                // placeholder and previousState go to both the mapper and the list consumer.
                this.compositeDisposable.add(new singles.CallableObservable<>(new CatalogCallable<>(service), 1).l(new CatalogEmptyMapper<>(this, placeholder, service)).z(Schedulers.computation()).q(AndroidSchedulers.mainThread()).x(new CatalogListConsumer<>(this, placeholder, previousState, completion), new CatalogErrorConsumer<>(this, completion)));
            }
        }
        return this.catalogState;
    }
}
