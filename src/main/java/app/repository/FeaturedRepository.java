/*
 * Holds the featured-content state for the current service and reacts to hotspot status changes.
 * When accountSettings.mirovikEnabled is set, construction registers hotspotListener with the
 * library cache. Each new status resets both resources, publishes a DownloadsChangedEvent and, for
 * sponsored statuses, starts two fetches whose results reach ContextProvider and
 * SelectedTextHandler on the main thread. Other classes in the package use its public fields
 * directly: HotspotFetcher compares hotspot.id, and the document consumers replace
 * featuredContent.
 */
package app.repository;

import app.access.Resource;
import app.access.ServiceReachability;
import app.account3.AuthManagerLookup;
import app.account3.ServiceLookup;
import app.catalog2.CatalogApi;
import app.catalog2.FeaturedMoshiConfig;
import app.task.ServiceLocator;
import app.sponsor.Mirovik;
import kotlin.collections.CollectionsKt;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;
import com.squareup.moshi.JsonAdapter;
import app.rx.EventBus;
import hotspot.HotspotManager;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import functions.ErrorConsumers;
import stateevents.DownloadsChangedEvent;

import java.util.List;

public final class FeaturedRepository {

    /**
     * Collects the subscriptions started by the constructor and the listener; disposing it cancels
     * those still pending.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CatalogApi catalogRepository = new CatalogApi();

    /**
     * Both resources start Empty and return to Empty through resetResults.
     */
    public Resource<List<FeaturedContent.FeaturedContentPublication>> publications = new Resource.Empty<>();
    public Resource<List<FeaturedContent>> featuredContent = new Resource.Empty<>();

    /**
     * Last status received by hotspotListener. It is null until the first one, so a first non-null
     * status always counts as a change.
     */
    public Mirovik hotspot = null;
    public String hotspotId = "";

    /**
     * Static and shared by every instance; FeaturedDocumentsExtractor overwrites it on each
     * response.
     */
    public static List<Document> featuredDocuments;

    /**
     * Used by HotspotResponseParser to turn the cached or fetched JSON text into a response
     * object.
     */
    public final JsonAdapter<FeaturedContentHotSpotResponse> responseAdapter = FeaturedMoshiConfig.MOSHI.adapter(FeaturedContentHotSpotResponse.class);

    public final HotspotManager.HotspotListener hotspotListener = new HotspotManager.HotspotListener() {
        @Override
        public void accept(Object o) {
            Mirovik status = (Mirovik) o;
            // A status equal to the stored one is ignored, so repeated emissions neither clear
            // results nor refetch.
            if (!Intrinsics.areEqual(status, hotspot)) {
                hotspot = status;
                resetResults();
                EventBus.INSTANCE.subject.publish(new DownloadsChangedEvent());
                Intrinsics.checkNotNullExpressionValue(status, "status");
                // Only sponsored statuses trigger fetches; after a change to an unsponsored status
                // the resources simply stay Empty.
                if (status.isSponsored()) {
                    FeaturedRepository featuredRepository = FeaturedRepository.this;
                    disposables.add(ServiceLocator.getInstance().getLibraryCache()
                            .fetchFeatured(featuredRepository.currentService(), status.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ContextProvider<>(featuredRepository), ErrorConsumers.ON_ERROR));
                    disposables.add(ServiceLocator.getInstance().getLibraryCache()
                            .fetchMirovikInfo(featuredRepository.currentService(), status.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SelectedTextHandler<>(featuredRepository), ErrorConsumers.ON_ERROR));
                }
            }
        }
    };

    public FeaturedRepository() {
        if (AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").accountSettings.mirovikEnabled) {
            disposables.add(ServiceLocator.getInstance().getLibraryCache().loadMirovik(hotspotListener));
        }
    }

    public final Service currentService() {
        ServiceReachability reachability = ServiceLocator.getInstance().getServiceReachability();
        Intrinsics.checkNotNullExpressionValue(reachability, "ServiceLocator.getInstance().serviceReachability");
        // Uses the first service in the session store when any service is reachable, otherwise
        // ServiceLookup. Kotlin's first throws if the session store lists no services.
        return reachability.hasReachableService() ?
                CollectionsKt.first(ServiceLocator.getInstance().getSessionStore().getServices()) : ServiceLookup.getService("ServiceLocator.getInstance()");
    }

    /**
     * Clears both resources without cancelling subscriptions that are already running.
     */
    public final void resetResults() {
        publications = new Resource.Empty<>();
        featuredContent = new Resource.Empty<>();
    }
}
