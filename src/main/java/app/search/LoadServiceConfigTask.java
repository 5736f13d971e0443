/*
 * Rx Action that stores the thumbnail URL result of the details view model's resolved service as
 * that view model's subtitle; it does nothing when no service resolves.
 */
package app.search;

import app.catalog2.ImageUrlService;

public final class LoadServiceConfigTask implements io.reactivex.functions.Action {
    public LoadServiceConfigTask(PublicationDetailsViewModel publicationDetailsViewModel) {
        this.viewModel = publicationDetailsViewModel;
    }

    @Override
    public final void run() {
        if (this.viewModel.resolveService() != null) {
            PublicationDetailsViewModel viewModel = this.viewModel;
            // resolveService runs a second time here, and the null check above covers only its
            // first result.
            String blockingGet = (String) ImageUrlService.getThumbnailUrl(viewModel.resolveService()).e();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockingGet, "ClientConfigService.getT…rl(service).blockingGet()");
            viewModel.subtitle = blockingGet;
        }
    }

    public final PublicationDetailsViewModel viewModel;
}
