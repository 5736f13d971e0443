package app.search;

import java.util.List;

import app.catalog.filters.CatalogCategory;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.Language;
import app.catalog2.UserContentProvider;
import app.di.AppContainer;
import stores.CatalogRepository;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Loads the categories, countries and languages of the search's current filter from the local
 * catalogue and posts them as the search's filter data. It reads the database, so it runs off the
 * main thread.
 */
public final class FilterLoadAction implements io.reactivex.functions.Action {
    public final SearchViewModel viewModel;

    public FilterLoadAction(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        NewspaperFilter filter = viewModel.getFilter();
        List<CatalogCategory> categories = AppContainer.getInstance().getDownloads().fetchCategories(filter, false, false);
        CatalogRepository catalog = UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()");
        List<CategoryFilter> countries = catalog.getCategories(filter);
        List<Language> languages = catalog.getLanguages(filter);
        viewModel.filterData.postValue(new HubState.FilterData(categories, countries, languages, null, null));
    }
}
