/*
 * Builds the channels screen list from two resources: the full catalog held by CatalogRepository,
 * and the followed channels from a favourites filter read through NewspaperCatalogRepository.
 * loadChannels publishes Loading and starts both loads for the current service. Each completion
 * calls rebuildItems, which publishes nothing until both resources have a result and then
 * publishes either a failure or a sectioned list of headers and newspaper keys. refresh resets
 * failed resources before reloading, and onCleared drops subscriptions and caches.
 */
package channels.state;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import app.repository.NewspaperCatalogRepository;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

import app.content.AppUtilsKt;

import app.catalog.filters.NewspaperFiltersKt;

import kotlin.jvm.internal.Intrinsics;

import items.ItemKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.account3.ServiceLookup;

import app.access.Resource;
import app.access.Resource.Empty;
import app.access.Resource.Failure;
import app.access.Resource.Loading;
import app.access.Resource.Success;

import app.catalog.CatalogRepository;
import app.catalog.ErrorSubscriber;
import app.catalog.NewspaperFilterSubscriber;

import app.image.AppUtils;

public final class ChannelsViewModel extends AndroidViewModel implements ChannelsSource {
    /**
     * Cache used for the followed-channels query. It is cleared on refresh after a failure and in
     * onCleared.
     */
    public final NewspaperCatalogRepository cacheStore = new NewspaperCatalogRepository();
    public final CatalogRepository repository;
    /**
     * Followed channels. It starts as Empty and is replaced by loadChannels and by
     * ChannelsUpdater.
     */
    public Resource<List<Newspaper>> channelsResult;
    /**
     * The value the UI observes: Loading while loading, then either a mapped failure or a Success
     * list of section headers and newspaper keys.
     */
    public final MutableLiveData<Resource<List<ItemKey<?>>>> itemsData;

    public ChannelsViewModel(Application application, Bundle bundle) {
        super(application);
        this.repository = new CatalogRepository(application);
        this.channelsResult = new Empty<>();
        this.itemsData = new MutableLiveData<>();
        // Channel cids passed in the bundle seed the repository's services result as a success,
        // which loadChannels counts toward skipping the catalog fetch. Without them,
        // servicesResult keeps whatever the repository set.
        ArrayList stringArrayList = bundle.getStringArrayList("CHANNEL_CIDS");
        if (stringArrayList != null) {
            this.repository.servicesResult = new Success<>(stringArrayList, false, 2);
        }
        // Loading starts in the constructor, so a view model created without a current service
        // publishes nothing until refresh is called.
        loadChannels();
    }

    public static final void rebuildItems(ChannelsViewModel viewModel) {
        // This returns without publishing unless hasResult holds for both resources. An earlier
        // value such as Loading therefore stays until the second resource arrives.
        if (AppUtilsKt.hasResult(viewModel.repository.catalogResult) && AppUtilsKt.hasResult(viewModel.channelsResult)) {
            Resource<List<Newspaper>> catalogResult = viewModel.repository.catalogResult;
            Failure failure;
            // A catalog failure takes precedence over a channels failure, and only one failure is
            // published, mapped with a null argument.
            if (catalogResult instanceof Failure) {
                failure = (Failure) catalogResult;
            } else {
                Resource<List<Newspaper>> channelsResult = viewModel.channelsResult;
                if (channelsResult instanceof Failure) {
                    failure = (Failure) channelsResult;
                } else {
                    failure = null;
                }
            }
            if (failure != null) {
                viewModel.itemsData.setValue(failure.map(null));
            } else {
                MutableLiveData itemsData = viewModel.itemsData;
                Resource<List<Newspaper>> channelsResult = viewModel.channelsResult;
                Object items;
                // Any null along the way, whether a missing resource or missing data, publishes an
                // empty Success list.
                if (channelsResult != null) {
                    Iterable followed = channelsResult.getData();
                    if (followed != null) {
                        Iterable catalog = viewModel.repository.catalogResult.getData();
                        if (catalog != null) {
                            // Split the catalog into followed channels and the rest.
                            ArrayList following = new ArrayList<>();
                            ArrayList others = new ArrayList<>();
                            // Each catalog newspaper is matched against the followed list by cid
                            // alone with a linear scan. Catalog order is kept in both sections,
                            // and a followed newspaper that is absent from the catalog never
                            // appears.
                            for (Newspaper newspaper : (Iterable<Newspaper>) catalog) {
                                Iterator iterator = followed.iterator();
                                Object match;
                                do {
                                    if (!iterator.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = iterator.next();
                                } while (!Intrinsics.areEqual(((Newspaper) match).cid, newspaper.cid));
                                if (match != null) {
                                    following.add(newspaper);
                                } else {
                                    others.add(newspaper);
                                }
                            }
                            ArrayList itemList = new ArrayList<>();
                            items = itemList;
                            // Example: a catalog of A, B and C with only B followed gives the
                            // following header, then B, then the other sources header, then A and
                            // C.
                            if (!following.isEmpty()) {
                                String title = AppUtils.getString(viewModel, R.string.following);
                                itemList.add(new ItemKey.StringKey(title));
                                for (Newspaper newspaper : (ArrayList<Newspaper>) following) {
                                    itemList.add(new ItemKey.NewspaperKey(newspaper));
                                }
                            }
                            if (!others.isEmpty()) {
                                // The rest get the plain sources title when nothing is followed,
                                // and the other sources title when they come after a following
                                // section.
                                String title = following.isEmpty() ? AppUtils.getString(viewModel, R.string.channels_sources)
                                        : AppUtils.getString(viewModel, R.string.channels_other_sources);
                                itemList.add(new ItemKey.StringKey(title));
                                for (Newspaper newspaper : (ArrayList<Newspaper>) others) {
                                    itemList.add(new ItemKey.NewspaperKey(newspaper));
                                }
                            }
                        } else {
                            items = EmptyList.INSTANCE;
                        }
                    } else {
                        items = EmptyList.INSTANCE;
                    }
                } else {
                    items = EmptyList.INSTANCE;
                }
                // An empty catalog gives a Success of an empty list here, not a failure.
                itemsData.setValue(new Success<>(items, false, 2));
            }
        }
    }

    @Override
    public LiveData getChannelItems() {
        return this.itemsData;
    }

    @Override
    public void onCleared() {
        // The repository's subscriptions and both caches are cleared when the view model is
        // destroyed.
        CatalogRepository repository = this.repository;
        repository.disposables.clear();
        repository.catalogCache.clear();
        this.cacheStore.clear();
    }

    public final void loadChannels() {
        // Without a current service nothing is loaded, and itemsData keeps its previous value.
        Service service = ServiceLookup.currentService("ServiceLocator.getInstance()");
        if (service != null) {
            this.itemsData.setValue(new Loading<>(null, false, 3));
            // The catalog is fetched unless both catalog and services already succeeded, so repeat
            // calls reuse a loaded catalog. The followed query below runs either way.
            if (!(AppUtilsKt.isSuccess(this.repository.catalogResult) && AppUtilsKt.isSuccess(this.repository.servicesResult))) {
                CatalogRepository catalogRepository = this.repository;
                ChannelsRefresher completion = new ChannelsRefresher(this);
                // The success and error subscribers both end by calling ChannelsRefresher, which
                // rebuilds the list. The subscription is kept in disposables, which onCleared
                // clears.
                catalogRepository.disposables.add(catalogRepository.loadCatalog(service).subscribe(
                        new NewspaperFilterSubscriber<>(catalogRepository, completion::invoke, service),
                        new ErrorSubscriber<>(catalogRepository, completion::invoke)));
            }
            // getCatalog's return value becomes channelsResult at once. ChannelsUpdater replaces
            // it and rebuilds when it is called with a result.
            this.channelsResult = this.cacheStore.getCatalog(NewspaperFiltersKt.createFavoritesFilter(CollectionsKt.listOf(service)), new ChannelsUpdater(this));
        }
    }

    @Override
    public void refresh() {
        CatalogRepository catalogRepository = this.repository;
        // An error in either the catalog or the services resets both to Empty, so the success
        // check in loadChannels fails and the catalog is fetched again.
        if (AppUtilsKt.isError(catalogRepository.catalogResult) ? true : AppUtilsKt.isError(catalogRepository.servicesResult)) {
            catalogRepository = this.repository;
            catalogRepository.catalogResult = new Empty<>();
            catalogRepository.servicesResult = new Empty<>();
        }
        // A failed followed-channels result is dropped and cacheStore is cleared before getCatalog
        // runs again.
        if (this.channelsResult instanceof Failure) {
            this.channelsResult = new Empty<>();
            this.cacheStore.clear();
        }
        // Resources that succeeded are kept, so loadChannels only refetches the catalog if its
        // success check fails.
        loadChannels();
    }
}
