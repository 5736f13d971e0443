/*
 * Rx Action that runs only when a current service is found. It reads the service's thumbnail URL
 * result through ImageUrlService, stores it as the search view model's searchQuery, and then reads
 * the images URL result as well.
 */
package app.search;

import app.catalog2.ImageUrlService;
import app.issues5.ServiceLookup;
import com.evsanor.pressreader.android.core.Service;

public final class LoadClientConfigTask implements io.reactivex.functions.Action {
    public LoadClientConfigTask(SearchViewModel2 searchViewModel2) {
        this.viewModel = searchViewModel2;
    }

    @Override
    public final void run() {
        Service locateService = ServiceLookup.locateService("ServiceLocator.getInstance()");
        if (locateService != null) {
            SearchViewModel2 viewModel = this.viewModel;
            // A null result throws at the next check, so searchQuery keeps its earlier value (the
            // empty string the SearchViewModel2 constructor sets), and the error goes to whoever
            // runs the Action.
            String blockingGet = (String) ImageUrlService.getThumbnailUrl(locateService).e();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockingGet, "ClientConfigService.getT…rl(service).blockingGet()");
            viewModel.searchQuery = blockingGet;
            ImageUrlService.getImagesUrls(locateService).e();
        }
    }

    public final SearchViewModel2 viewModel;
}
