/*
 * Holds the state of the collections screen in two LiveData fields: collectionsState for the paged
 * collection list and latestCollection for a single newspaper. Construction seeds both with Empty,
 * may start a newspaper lookup for the cid when collections are disabled, and either restores the
 * collection list from the arguments bundle or starts loading it. Loads run on the io scheduler
 * and report on the main thread through small consumer classes that write back into these fields;
 * every subscription is kept in disposables and dropped in onCleared.
 */
package collections.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.account3.AuthManagerLookup;
import app.account3.ServiceLookup;
import app.catalog.filters.NewspaperFiltersKt;
import app.catalog2.CatalogApi2;
import app.device.AppSettings;
import app.di.AppContainer;

import livedata.ResourceUtils;

import stores.CatalogRepository;

import kotlin.LazyKt;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;

import observers.CallbackObserver;

import paging.PagedResult;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public final class CollectionsViewModel extends AndroidViewModel implements CollectionsHost {
    public final String cid;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<Resource<PagedResult>> collectionsState;
    public final MutableLiveData<Resource<Newspaper>> latestCollection;
    /**
     * Created lazily on the first getValue through ServiceObjectProvider, and used as a
     * CatalogRepository.
     */
    public final Lazy serviceProvider = LazyKt.lazy(ServiceObjectProvider.INSTANCE);

    /**
     * bundle is dereferenced without a check, so it must not be null; the cid it carries may be
     * null.
     */
    public CollectionsViewModel(Application application, Bundle bundle) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.cid = bundle.getString("COLLECTIONS_CID");
        this.latestCollection = new MutableLiveData();
        this.collectionsState = new MutableLiveData();
        this.collectionsState.setValue(new Resource.Empty());
        this.latestCollection.setValue(new Resource.Empty());
        // isCollectionsEnabled is read here during construction, so the auth manager must be
        // available before the view model is created.
        if (!isCollectionsEnabled() && this.cid != null) {
            NewspaperFilter allFilter = NewspaperFiltersKt.createAllFilter();
            allFilter.cid = this.cid;
            this.latestCollection.setValue(new Resource.Loading(null, false, 3));
            // Results are observed on the main thread because the consumers call setValue.
            Observable observable = ((CatalogRepository) ((Lazy) this.serviceProvider).getValue()).getNewspapers(allFilter).toObservable().observeOn(AndroidSchedulers.mainThread());
            CollectionsLoadedConsumer loadedConsumer = new CollectionsLoadedConsumer<>(this);
            CollectionsErrorConsumer errorConsumer = new CollectionsErrorConsumer<>(this);
            CallbackObserver observer = new CallbackObserver<>(loadedConsumer, errorConsumer);
            observable.subscribe(observer);
            // Added to disposables so that onCleared stops callbacks once the view model is gone.
            this.disposables.add(observer);
        }
        String string = bundle.getString("COLLECTIONS_PROFILE_ID");
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("COLLECTIONS");
        // When both a profile id and a saved list arrive in the bundle, the list is shown at once
        // with no request; if either is missing, a fresh load starts.
        if (string != null && parcelableArrayList != null) {
            PagedResult pagedResult = new PagedResult(parcelableArrayList);
            pagedResult.profileId = string;
            this.collectionsState.setValue(new Resource.Success(pagedResult, false, 2));
        } else {
            loadCollections();
        }
    }

    public final Observable<PagedResult> fetchCollections(Service service, String str) {
        Observable source;
        // A cid fetches that cid's collections; without one, the collections (labels) of the
        // publisher channel's profile are fetched.
        if (str != null) {
            source = CatalogApi2.fetchCollections(service, str).toObservable();
        } else {
            source = app.catalog2.CollectionService.getCollections(service, getSettings().publisherChannel, true).toObservable().map(new CollectionsFilter(this)).map(ProfileMapper.INSTANCE);
        }
        // Work subscribes on io and delivers on the main thread for the LiveData writes.
        Observable result = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public final void loadCollections() {
        Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
        // Proceeds only from Empty, so a second call while Loading or after Success starts no
        // duplicate request; with no service nothing changes and the state stays Empty.
        if (service != null && collectionsState.getValue() instanceof Resource.Empty) {
            collectionsState.setValue(new Resource.Loading<PagedResult>(null, false, 3));
            disposables.add(fetchCollections(service, cid).subscribe(new ProfileLoadedConsumer(this), new ProfileErrorConsumer(this)));
        }
    }

    public final AppSettings.OemBuildParams getSettings() {
        AppSettings.OemBuildParams oemBuildParams = AppContainer.getInstance().getSettings().oemBuildParams;
        return oemBuildParams;
    }

    @Override
    public LiveData<Resource<PagedResult>> getCollections() {
        return this.collectionsState;
    }

    @Override
    public void refresh() {
        // Only a failed state is reset before loading again, since loadCollections does nothing
        // unless the state is Empty.
        if (this.collectionsState.getValue() instanceof Resource.Failure) {
            ResourceUtils.reset(this.collectionsState);
        }
        loadCollections();
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    @Override
    public LiveData<Resource<Newspaper>> getLatestCollection() {
        return this.latestCollection;
    }

    @Override
    public boolean isCollectionsEnabled() {
        return AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").config.collectionsEnabled;
    }

    @Override
    protected void onCleared() {
        this.disposables.dispose();
        super.onCleared();
    }
}
