/*
 * Takes freshly loaded publication data, publishes it to the view model's hubData, and fetches
 * latest issues for its newspapers when needed. In single-title mode it posts Loading, then issues
 * one latest-issues request per newspaper, each with its own ItemsLoadedHandler. Otherwise, an
 * empty newspaper list or the all-type flag posts Success at once. The remaining case posts
 * Loading and makes a single request for all newspapers, keyed by their cids joined with commas.
 * Results the request call already returns are applied here; the handler passed with each request
 * receives what it delivers.
 */
package app.hub;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.model.HubItem;

import app.access.Resource;
import app.content.AppUtilsKt;
import app.task.ServiceLocator;
import app.publication.PublicationData;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import collections.CollectionUtils2;
import kotlin.collections.EmptyList;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogLoadConsumer<T> implements Consumer {
    public final HubViewModel viewModel;

    public CatalogLoadConsumer(HubViewModel hubViewModel) {
        this.viewModel = hubViewModel;
    }

    @Override
    public void accept(Object obj) {
        PublicationData publicationData2 = (PublicationData) obj;
        // The newspaper list below is read back from hubData, not from the argument, so it depends
        // on this Loading value having been set first.
        if (this.viewModel.isSingleTitle) {
            this.viewModel.hubData.setValue(new Resource.Loading<>(publicationData2, false, 2));
            HubViewModel hubViewModel = this.viewModel;
            Objects.requireNonNull(hubViewModel);
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            Service h = serviceLocator.getSessionStore().getCurrentService();
            // With no current service, no request is made and hubData stays in Loading.
            if (h != null) {
                PublicationData publicationData3 = AppUtilsKt.valueOrNull(hubViewModel.hubData.getValue());
                List t;
                if (publicationData3 == null || (t = publicationData3.newspapers) == null) {
                    t = EmptyList.INSTANCE;
                }
                // No newspapers means nothing to fetch, so Loading is replaced by Success carrying
                // the same data.
                if (t.isEmpty()) {
                    PublicationData publicationData4 = AppUtilsKt.valueOrNull(hubViewModel.hubData.getValue());
                    if (publicationData4 != null) {
                        hubViewModel.hubData.setValue(new Resource.Success<>(publicationData4, false, 2));
                        return;
                    }
                }
                for (HubItem.Newspaper newspaper : (List<HubItem.Newspaper>) t) {
                    String str = newspaper.getNewspaper().cid;
                    Intrinsics.checkNotNullExpressionValue(str, "item.newspaper.cid");
                    // The service-and-cid pair keys this newspaper's request and goes to both the
                    // handler and applyDownloadResult.
                    Pair pair2 = new Pair<>(h, str);
                    Resource<List<Newspaper>> result = hubViewModel.latestIssues.getLatestIssues(pair2, new ItemsLoadedHandler(hubViewModel, pair2));
                    // A Failure is applied and ends the whole method, so later newspapers in the
                    // list are not requested. A Success is applied immediately and the loop
                    // continues. Any other result is applied only if the handler delivers it.
                    if (!(result instanceof Resource.Failure)) {
                        if (result instanceof Resource.Success) {
                            hubViewModel.applyDownloadResult(result, pair2);
                        }
                    } else {
                        hubViewModel.applyDownloadResult(result, pair2);
                        return;
                    }
                }
            }
        } else if (publicationData2.newspapers.isEmpty()) {
            this.viewModel.hubData.setValue(new Resource.Success<>(publicationData2, false, 2));
        } else if (this.viewModel.isAllType) {
            this.viewModel.hubData.setValue(new Resource.Success<>(publicationData2, false, 2));
        } else {
            this.viewModel.hubData.setValue(new Resource.Loading<>(publicationData2, false, 2));
            HubViewModel hubViewModel2 = this.viewModel;
            Objects.requireNonNull(hubViewModel2);
            ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator2, "ServiceLocator.getInstance()");
            Service h2 = serviceLocator2.getSessionStore().getCurrentService();
            // As in the single-title branch, a missing service leaves the Loading state in place.
            if (h2 != null) {
                PublicationData current = AppUtilsKt.valueOrNull(hubViewModel2.hubData.getValue());
                List t2;
                if (current == null || (t2 = current.newspapers) == null) {
                    t2 = EmptyList.INSTANCE;
                }
                // Builds one key for all newspapers, for example cids a, b and c give "a,b,c"; an
                // empty list gives an empty key.
                String d0 = CollectionUtils2.joinToString(t2, ",", null, null, 0, null, NewspaperCidSelector.INSTANCE, 30);
                Pair pair22 = new Pair<>(h2, d0);
                Resource<List<Newspaper>> result2 = hubViewModel2.latestIssues.getLatestIssues(pair22, new ErrorResultHandler(hubViewModel2));
                // Only a non-null result that hasResult accepts is applied here.
                if (result2 != null && AppUtilsKt.hasResult(result2)) {
                    hubViewModel2.applySearchRequest(result2);
                }
            }
        }
    }
}
