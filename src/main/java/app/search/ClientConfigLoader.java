/*
 * Fetches two values from ImageUrlService for the located service and writes them into a
 * ServiceConfigState: the thumbnail URL goes into query and the images URL into
 * lastSelectedCountry. Both calls use blockingGet, so run holds its thread until each result
 * arrives. When no service is located, nothing is written.
 */
package app.search;

import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

import app.catalog2.ImageUrlService;
import app.issues5.ServiceLookup;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class ClientConfigLoader implements Action {
    public final ServiceConfigState target;

    @Override
    public final void run() {
        Service service = ServiceLookup.locateService("ServiceLocator.getInstance()");
        if (service != null) {
            ServiceConfigState viewModel = this.target;
            Object thumbnailUrl = ImageUrlService.getThumbnailUrl(service).blockingGet();
            // A null thumbnail result throws here, before anything is written.
            Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "ClientConfigService.getT\u2026rl(service).blockingGet()");
            String url = (String) thumbnailUrl;
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(url, "<set-?>");
            viewModel.query = url;
            this.target.lastSelectedCountry = (String) ImageUrlService.getImagesUrls(service).blockingGet();
        }
    }

    public ClientConfigLoader(ServiceConfigState target) {
        this.target = target;
    }
}
