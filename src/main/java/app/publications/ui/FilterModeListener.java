package app.publications.ui;

import java.util.List;

import app.catalog.filters.CatalogCategory;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.Language;
import app.publications2.CategoryListAdapter;

import checks.NullChecks;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

/**
 * Rebuilds the selected filter field by field before passing it on with the category.
 */
public final class FilterModeListener implements CategoryListAdapter.CategoryListener {
    public final PublicationsFilterView view;

    public FilterModeListener(PublicationsFilterView publicationsFilterView) {
        this.view = publicationsFilterView;
    }

    @Override // app.publications2.CategoryListAdapter.CategoryListener
    public void onCategorySelected(CatalogCategory category, NewspaperFilter filter) {
        NullChecks.checkNotNullParameter(category, "category");
        NullChecks.checkNotNullParameter(filter, "filter");
        // The filter's category is passed into the new filter twice, in both category slots.
        CatalogCategory filterCategory = filter.getCategory();
        NewspaperFilter.FilterMode mode = filter.getMode();
        String title = filter.getTitle();
        NewspaperFilter.SortType sort = filter.getSort();
        String path = filter.getPath();
        int maxCount = filter.getMaxCount();
        Newspaper.PublicationType type = filter.getType();
        CategoryFilter country = filter.getCountry();
        CatalogCategory region = filter.getRegion();
        Language language = filter.getLanguage();
        String group = filter.getGroup();
        boolean groupData = filter.getGroupData();
        String filterKeyword = filter.getFilterKeyword();
        String cid = filter.getCid();
        Newspaper parentItem = filter.getParentItem();
        boolean skipSupplements = filter.getSkipSupplements();
        boolean filterSupplements = filter.getFilterSupplements();
        boolean skipSupplementsSelection = filter.getSkipSupplementsSelection();
        int index = filter.getIndex();
        int expectedCount = filter.getExpectedCount();
        boolean addSupplementCount = filter.getAddSupplementCount();
        String titleCategory = filter.getTitleCategory();
        boolean allowDisplayFilterPanel = filter.getAllowDisplayFilterPanel();
        boolean fillCountries = filter.getFillCountries();
        Integer skipCount = filter.getSkipCount();
        List<String> cidList = filter.getCidList();
        List<String> columns = filter.getColumns();
        List<Service> services = filter.getServices();
        List<String> featuredByHotSpotCidList = filter.getFeaturedByHotSpotCidList();
        Newspaper parentForEditions = filter.getParentForEditions();
        // These fields are checked because the constructor takes them as non-null. The others may
        // be null.
        NullChecks.checkNotNullParameter(mode, "mode");
        NullChecks.checkNotNullParameter(title, "title");
        NullChecks.checkNotNullParameter(sort, "sort");
        NullChecks.checkNotNullParameter(path, "path");
        NullChecks.checkNotNullParameter(cidList, "cidList");
        NullChecks.checkNotNullParameter(columns, "columns");
        NullChecks.checkNotNullParameter(services, "services");
        NullChecks.checkNotNullParameter(featuredByHotSpotCidList, "featuredByHotSpotCidList");
        // A new filter is built, so the filter that was passed in is not changed.
        NewspaperFilter newFilter = new NewspaperFilter(mode, title, sort, path, maxCount, type, country, region, language,
                filterCategory, group, groupData, filterKeyword, cid, parentItem, skipSupplements, filterSupplements,
                skipSupplementsSelection, index, expectedCount, addSupplementCount, titleCategory, allowDisplayFilterPanel,
                fillCountries, skipCount, cidList, columns, services, featuredByHotSpotCidList, filterCategory,
                parentForEditions);
        PublicationsFilterView.Listener listener = this.view.getListener();
        if (listener != null) {
            // The listener receives the rebuilt filter, not the original one.
            listener.onCategorySelected(category, newFilter);
        }
    }
}
