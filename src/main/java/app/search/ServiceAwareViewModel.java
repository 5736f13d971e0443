/*
 * View model that keeps a loading flag and a one-shot view state in step with the current
 * service's catalog. Service added and service changed events from the event bus, along with load
 * and refresh calls, lead to a Default view state that is set and then cleared to null. A catalog
 * that is still updating first sets loading and waits for its newspaper list event. Several
 * accessors return the same two LiveData objects under different names.
 */
package app.search;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.account3.ServiceLookup;
import app.catalog.filters.SubscriptionHelper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import app.rx.EventBus;
import stateevents.NewspaperListHolder;
import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;

public final class ServiceAwareViewModel extends androidx.lifecycle.AndroidViewModel implements SearchContract {
    public final lk.a_2 disposables = new lk.a_2();
    public final androidx.lifecycle.MutableLiveData<Boolean> loading = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<SearchContract.ViewState> events = new androidx.lifecycle.MutableLiveData<>();

    public ServiceAwareViewModel(Application application) {
        super(application);
        u5.d1_2.n(application, "application");
        // loading starts as false, so observers see a defined value before any service check.
        this.loading.setValue(Boolean.FALSE);
        this.disposables.b(EventBus.EventBusInstance.observe(ServicePair.class).i(kk.a_2.a()).l(new mk.e_2() {
            @Override
            public void accept(Object obj) {
                ServicePair serviceAddedEvent = (ServicePair) obj;
                u5.d1_2.m(serviceAddedEvent, "serviceAddedEvent");
                Service service = serviceAddedEvent.first;
                // Only a non-null added service marked trialEligible triggers an update; any other
                // added service is ignored.
                if (service != null && service.trialEligible) {
                    ServiceAwareViewModel serviceAwareViewModel = ServiceAwareViewModel.this;
                    u5.d1_2.m(service, "serviceAddedEvent.service");
                    serviceAwareViewModel.updateForService(service);
                }
            }
        }));
        this.disposables.b(EventBus.EventBusInstance.observe(ServiceChangedEvent.class).i(kk.a_2.a()).l(new mk.e_2() {
            @Override
            public void accept(Object obj) {
                ServiceChangedEvent it = (ServiceChangedEvent) obj;
                ServiceAwareViewModel serviceAwareViewModel = ServiceAwareViewModel.this;
                u5.d1_2.m(it, "it");
                // Every service change produces the same Default state, whichever service the
                // event names.
                u5.d1_2.m(it.service, "it.service");
                // Emit the default state once, then clear it so it is not replayed.
                serviceAwareViewModel.events.setValue(new SearchContract.ViewState.Default());
                serviceAwareViewModel.events.setValue(null);
            }
        }));
    }

    @Override // app.search.SearchContract
    public void loadCurrentService() {
        // With no current service, nothing changes, and loading and view state keep their values.
        Service locateService = ServiceLookup.locateService("ServiceLocator.getInstance()");
        if (locateService != null) {
            updateForService(locateService);
        }
    }

    @Override // app.search.SearchContract
    public LiveData getLoading() {
        return this.loading;
    }

    @Override
    public void onCleared() {
        this.disposables.d();
    }

    /**
     * Catalogs still updating set loading and wait for the first list event for this catalog; the
     * empty holder stands in only if the event stream ends first.
     */
    public final void updateForService(Service service) {
        // A service without a catalog leaves both loading and view state untouched.
        Catalog catalog = SubscriptionHelper.getCatalog(service);
        if (catalog != null) {
            if (catalog.isUpdating()) {
                loading.setValue(Boolean.TRUE);
                // Only list events whose catalogItem is this very catalog object pass the filter,
                // since the lambda compares by identity; ServiceCheckCallback receives the result.
                this.disposables.b(new sk.h_2(EventBus.EventBusInstance.observe(NewspaperListHolder.class).filter(holder -> holder.catalogItem == catalog), 0L, new NewspaperListHolder(catalog, kl.s_2.a)).q(kk.a_2.a()).w(new ServiceCheckCallback<>(catalog, this, catalog)));
                return;
            }
            u5.d1_2.m(catalog.service, "it.service");
            // A catalog that is already up to date skips the wait and emits Default at once,
            // without touching loading.
            this.events.setValue(new SearchContract.ViewState.Default());
            this.events.setValue(null);
        }
    }

    @Override // app.search.SearchContract
    public LiveData getViewState() {
        return this.events;
    }
    @Override
    public void refresh() {
        // refresh and loadData both just run loadCurrentService again.
        loadCurrentService();
    }

    @Override
    public void loadData() {
        loadCurrentService();
    }

    @Override
    public LiveData<Boolean> isLoading() {
        return this.loading;
    }

    @Override
    public LiveData<Boolean> catalogLiveData() {
        // isLoading, catalogLiveData and getLoading all return the same loading object, and
        // viewState, stateLiveData and getViewState all return events.
        return this.loading;
    }

    @Override
    public LiveData<SearchContract.ViewState> viewState() {
        return this.events;
    }

    @Override
    public LiveData<SearchContract.ViewState> stateLiveData() {
        return this.events;
    }
}
