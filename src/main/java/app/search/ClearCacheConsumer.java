package app.search;

import app.access.Resource;
import app.repository.CatalogRepository;

/**
 * When the current service changes, drops the hub's cached catalogue, issues and categories and
 * builds the hub again for the new service.
 */
public final class ClearCacheConsumer<T> implements io.reactivex.functions.Consumer {
    public final PublicationsHubViewModel viewModel;

    public ClearCacheConsumer(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object event) {
        viewModel.newspaperCache.clearCache();
        viewModel.latestIssuesCache.clear();
        CatalogRepository categoryCache = viewModel.categoryCache;
        categoryCache.disposables.clear();
        categoryCache.state = new Resource.Empty<>();
        categoryCache.loadingFlag = false;
        viewModel.featuredRepository.resetResults();
        viewModel.buildHubItems();
    }
}
