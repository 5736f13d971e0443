/*
 * Rx Action that, when a current service exists, loads that service's thumbnail URL result into
 * the state's query and its images URL result into lastSelectedCountry.
 */
package app.search;

import app.catalog2.ImageUrlService;
import app.issues5.ServiceLookup;
import com.evsanor.pressreader.android.core.Service;

public final class ServiceConfigLoader implements io.reactivex.functions.Action {
    public ServiceConfigLoader(ServiceConfigState viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        Service locateService = ServiceLookup.locateService("ServiceLocator.getInstance()");
        if (locateService != null) {
            ServiceConfigState viewModel = this.viewModel;
            String blockingGet = (String) ImageUrlService.getThumbnailUrl(locateService).e();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockingGet, "ClientConfigService.getT…rl(service).blockingGet()");
            // query must not be null, so a null result throws at either check and leaves query
            // unchanged, while lastSelectedCountry below takes null without any check.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blockingGet, "<set-?>");
            viewModel.query = blockingGet;
            // The images result is cast to String, so a value of any other type throws
            // ClassCastException here, after query has already been set.
            this.viewModel.lastSelectedCountry = (String) ImageUrlService.getImagesUrls(locateService).e();
        }
    }

    public final ServiceConfigState viewModel;
}
