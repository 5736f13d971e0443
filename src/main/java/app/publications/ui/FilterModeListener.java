/*
 * Handles a category chosen in the category list. It reads each field of the incoming
 * NewspaperFilter, builds a new NewspaperFilter from those values and passes it, with the chosen
 * category, to the filter view's listener. The listener is looked up on each call, so when none is
 * set the new filter is built and then dropped.
 */
package app.publications.ui;

import java.util.List;

import app.catalog.filters.CatalogCategory;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.Language;
import app.publications2.CategoryListAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class FilterModeListener implements CategoryListAdapter.CategoryListener {
    public final PublicationsFilterView view;

    public FilterModeListener(PublicationsFilterView publicationsFilterView) {
        this.view = publicationsFilterView;
    }

    @Override // app.publications2.CategoryListAdapter.CategoryListener
    public void onCategorySelected(CatalogCategory category, NewspaperFilter filter) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // This is the filter's own category, not the chosen one; the chosen category reaches the
        // listener separately as its first argument.
        CatalogCategory filterCategory = filter.category;
        NewspaperFilter.FilterMode mode = filter.mode;
        String title = filter.title;
        NewspaperFilter.SortType sort = filter.sort;
        String path = filter.path;
        int maxCount = filter.maxCount;
        Newspaper.PublicationType type = filter.type;
        CategoryFilter country = filter.country;
        CatalogCategory region = filter.region;
        Language language = filter.language;
        String group = filter.group;
        boolean groupData = filter.groupData;
        String filterKeyword = filter.filterKeyword;
        String cid = filter.cid;
        Newspaper parentItem = filter.parentItem;
        boolean skipSupplements = filter.skipSupplements;
        boolean filterSupplements = filter.filterSupplements;
        boolean skipSupplementsSelection = filter.skipSupplementsSelection;
        int index = filter.index;
        int expectedCount = filter.expectedCount;
        boolean addSupplementCount = filter.addSupplementCount;
        String titleCategory = filter.titleCategory;
        boolean allowDisplayFilterPanel = filter.allowDisplayFilterPanel;
        boolean fillCountries = filter.fillCountries;
        Integer skipCount = filter.skipCount;
        List<String> cidList = filter.cidList;
        List<String> columns = filter.columns;
        List<Service> services = filter.services;
        List<String> featuredByHotSpotCidList = filter.featuredByHotSpotCidList;
        Newspaper parentForEditions = filter.parentForEditions;
        // Each of these eight fields must be non-null; a check throws with the field's name, so a
        // filter with any of them null fails here before the listener hears of it.
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(sort, "sort");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(cidList, "cidList");
        Intrinsics.checkNotNullParameter(columns, "columns");
        Intrinsics.checkNotNullParameter(services, "services");
        Intrinsics.checkNotNullParameter(featuredByHotSpotCidList, "featuredByHotSpotCidList");
        // The arguments follow the constructor's order. filterCategory is passed twice, in the
        // tenth and thirtieth slots, and every other field read above is passed once.
        NewspaperFilter newFilter = new NewspaperFilter(mode, title, sort, path, maxCount, type, country, region, language,
                filterCategory, group, groupData, filterKeyword, cid, parentItem, skipSupplements, filterSupplements,
                skipSupplementsSelection, index, expectedCount, addSupplementCount, titleCategory, allowDisplayFilterPanel,
                fillCountries, skipCount, cidList, columns, services, featuredByHotSpotCidList, filterCategory,
                parentForEditions);
        // When the view has no listener, nothing is notified.
        PublicationsFilterView.Listener listener = this.view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, newFilter);
        }
    }
}
