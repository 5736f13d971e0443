/*
 * Rx Action that refreshes the publications hub. It first stores the current service's thumbnail
 * URL result as currentSearch, then reloads categories, and reloads the books view model when
 * books are available.
 */
package app.search;

import app.catalog2.ImageUrlService;

public final class RefreshTask implements io.reactivex.functions.Action {
    public RefreshTask(PublicationsHubViewModel publicationsHubViewModel) {
        this.viewModel = publicationsHubViewModel;
    }

    @Override
    public final void run() {
        if (this.viewModel.getCurrentService() != null) {
            PublicationsHubViewModel viewModel = this.viewModel;
            String blockingGet = (String) ImageUrlService.getThumbnailUrl(viewModel.getCurrentService()).e();
            // This step makes no null check on the result, so whatever the read returns is stored
            // as it is.
            viewModel.currentSearch = blockingGet;
        }
        // Categories reload whether or not a service was found above.
        PublicationsHubViewModel.loadCategories(this.viewModel);
        if (this.viewModel.isBooksAvailable()) {
            this.viewModel.booksViewModel.reload();
        }
    }

    public final PublicationsHubViewModel viewModel;
}
