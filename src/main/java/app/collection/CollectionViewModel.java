/*
 * Holds a collection screen's state in three LiveData streams: the newspaper for a cid, the
 * selected profile id and the related collections. The constructor reads its inputs from the
 * bundle and starts the loads. ProfileSelectedConsumer publishes the profile and then requests the
 * collections, while the other consumers in this package write results or errors back into the
 * state fields. The subscriptions go into disposables, which onCleared clears.
 */
package app.collection;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

import app.account3.AuthManagerLookup;
import app.account3.ServiceLookup;

import app.catalog.filters.NewspaperFiltersKt;

import app.catalog2.CatalogApi2;

import app.profile.UserSummary;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import paging.PagedResult;

import io.reactivex.schedulers.Schedulers;

import jk.Single;

import kotlin.Lazy;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.LazyKt;

import stores.CatalogRepository;

import observers.CallbackObserver;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionViewModel extends AndroidViewModel implements CollectionViewModelContract {

    /**
     * Starts Empty and becomes Loading only when a cid is given and the app is not restricted.
     */
    public final MutableLiveData<Resource<Newspaper>> catalogState;

    /**
     * Catalog id from the bundle; when null, no newspaper is loaded and loadCollection is not
     * called from the constructor.
     */
    public String cid;

    public Collection collection;
    /**
     * Shared with the consumers that receive this view model, so their subscriptions are cleared
     * with the screen.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<Resource<PagedResult>> collectionsState;

    public String profileId;

    public final MutableLiveData<Resource<String>> profileState;

    /**
     * Resolved on first getValue through ServiceProvider and cast to CatalogRepository, so it is
     * built only when a newspaper load starts.
     */
    public final Lazy serviceLazy;

    public CollectionViewModel(Application application, Bundle bundle) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.serviceLazy = LazyKt.lazy(ServiceProvider.instance);
        // A missing COLLECTION extra falls back to a new Collection with id latest-news, so
        // collection is set even without the extra.
        Collection parcelable = (Collection) bundle.getParcelable("COLLECTION");
        if (parcelable == null) {
            parcelable = new Collection();
            parcelable.id = "latest-news";
        }
        this.collection = parcelable;
        this.profileId = bundle.getString("COLLECTION_PROFILE_ID");
        this.cid = bundle.getString("CID");
        this.catalogState = new MutableLiveData<>();
        this.profileState = new MutableLiveData<>();
        this.collectionsState = new MutableLiveData<>();
        // All three streams start Empty; loadCollection relies on profileState being Empty before
        // it starts a fetch.
        this.catalogState.setValue(new Resource.Empty<>());
        this.profileState.setValue(new Resource.Empty<>());
        this.collectionsState.setValue(new Resource.Empty<>());
        if (!isRestricted() && this.cid != null) {
            NewspaperFilter newspaperFilter = NewspaperFiltersKt.defaultFilter();
            newspaperFilter.cid = this.cid;
            this.catalogState.setValue(new Resource.Loading<>(null, false, 3));
            CatalogRepository catalogRepository = (CatalogRepository) this.serviceLazy.getValue();
            Single newspapersRequest = catalogRepository.getNewspapers(newspaperFilter).q(AndroidSchedulers.mainThread());
            // The first consumer receives the newspaper list and the second any error; the
            // observer is added to disposables so onCleared can dispose it.
            CallbackObserver observer = new CallbackObserver<>(new CatalogFirstItemConsumer<>(this), new CatalogErrorConsumer<>(this));
            newspapersRequest.b(observer);
            this.disposables.add(observer);
        }
        String str = this.profileId;
        // A profile id passed in the bundle is taken as the selected profile: it is published and
        // its collections are loaded, with no profile fetch.
        if (!(str == null || str.length() == 0)) {
            String str2 = this.profileId;
            Intrinsics.checkNotNull(str2);
            new ProfileSelectedConsumer<>(this, ServiceLookup.getService("ServiceLocator.getInstance()")).accept(new UserSummary(str2, null));
            return;
        }
        // With no profile id, the profile is fetched only when a cid is present; with neither, the
        // profile and collections stay Empty.
        if (this.cid != null) {
            loadCollection();
        }
    }

    @Override
    public LiveData<Resource<PagedResult>> getCollections() {
        return this.collectionsState;
    }

    @Override
    public Collection getCollection() {
        return this.collection;
    }

    @Override
    public void onCleared() {
        this.disposables.clear();
    }

    /**
     * Fetches the profile for cid only when a Service is found and profileState is still Empty, so
     * a call while Loading, after Success or after an error does nothing; reload resets the state
     * first.
     */
    public final void loadCollection() {
        Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
        if (service != null && (this.profileState.getValue() instanceof Resource.Empty)) {
            this.profileState.setValue(new Resource.Loading<>(null, false, 3));
            CompositeDisposable compositeDisposable = this.disposables;
            String str = this.cid;
            // A null cid is sent as an empty string instead of skipping the request.
            if (str == null) {
                str = "";
            }
            Single profileRequest = CatalogApi2.fetchProfile(service, str).z(Schedulers.io()).q(AndroidSchedulers.mainThread());
            // A fetched profile goes to ProfileSelectedConsumer, which publishes it and loads the
            // collections; an error goes to ProfileErrorConsumer.
            compositeDisposable.add(profileRequest.x(new ProfileSelectedConsumer<>(this, service), new ProfileErrorConsumer<>(this)));
        }
    }

    @Override
    public void reload() {
        // Resetting to Empty is what lets loadCollection pass its guard; without it a second call
        // would be skipped.
        this.profileState.setValue(new Resource.Empty<>());
        loadCollection();
    }

    @Override
    public LiveData<Resource<String>> getProfile() {
        return this.profileState;
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    @Override
    public LiveData<Resource<Newspaper>> getNewspaper() {
        return this.catalogState;
    }

    /**
     * Read from the auth manager's config on each call rather than cached.
     */
    @Override
    public boolean isRestricted() {
        return AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").config.restricted;
    }
}
