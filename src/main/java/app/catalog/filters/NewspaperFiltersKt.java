/*
 * Builds the catalogue's NewspaperFilter presets and sorts lists of categories and publications
 * for them. Each preset calls the long NewspaperFilter constructor with a mode, a display name and
 * a sort type, then sets a path. The built-in presets also get flags and the default columns.
 * Display names and the default sort come from the ServiceLocator singleton, so it must be ready
 * before any preset other than createCategoryFilter is built. The sort helpers choose a comparator
 * by passing the SortType ordinal through a switch-map table and return a new sorted list; the
 * mask overloads first fill in defaults for the sort type and the id order.
 */
package app.catalog.filters;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Comparator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import stores.CatalogRepository;
import app.task.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class NewspaperFiltersKt {
    /**
     * The filter takes the category's name and the given sort type. The category object is
     * attached and the path comes from its id, so id 12 gives "category.12". Unlike the all and
     * favourites presets, it is not flagged built-in, pinned or locked and keeps the constructor's
     * columns.
     */
    public static final NewspaperFilter createCategoryFilter(CatalogCategory category, NewspaperFilter.SortType sortType) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(sortType, "sort");
        NewspaperFilter newspaperFilter = new NewspaperFilter(NewspaperFilter.FilterMode.All, category.name, sortType, null, 0, null, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483640);
        newspaperFilter.category = category;
        newspaperFilter.setPath("category." + category.id);
        return newspaperFilter;
    }

    /**
     * Shared base for createFilter and defaultFilter. Each call makes a new filter with path
     * "all", the user's saved sort type and CatalogRepository.defaultColumns, flagged built-in,
     * pinned, locked and as covering all publications.
     */
    public static final NewspaperFilter createAllFilter() {
        NewspaperFilter newspaperFilter = new NewspaperFilter(NewspaperFilter.FilterMode.All, ServiceLocator.getInstance().context.getString(R.string.all), ServiceLocator.getInstance().getUserSettings().getNewspaperSortType(), null, 0, null, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483640);
        newspaperFilter.setPath("all");
        newspaperFilter.isBuiltIn = true;
        newspaperFilter.isPinned = true;
        newspaperFilter.isAllPublications = true;
        newspaperFilter.setColumns(CatalogRepository.defaultColumns);
        newspaperFilter.isLocked = true;
        return newspaperFilter;
    }

    /**
     * Same flags and columns as the all filter, but in Favorites mode and without
     * isAllPublications. The given services are stored on it as passed, with no null check here.
     */
    public static final NewspaperFilter createFavoritesFilter(List<Service> list) {
        NewspaperFilter newspaperFilter = new NewspaperFilter(NewspaperFilter.FilterMode.Favorites, ServiceLocator.getInstance().context.getString(R.string.my_publications), ServiceLocator.getInstance().getUserSettings().getNewspaperSortType(), null, 0, null, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483640);
        newspaperFilter.setPath("favorites");
        newspaperFilter.isBuiltIn = true;
        newspaperFilter.isPinned = true;
        newspaperFilter.setColumns(CatalogRepository.defaultColumns);
        newspaperFilter.isLocked = true;
        newspaperFilter.setServices(list);
        return newspaperFilter;
    }

    /**
     * Unlike the other presets, it sets no path or flags. It passes Magazine as the publication
     * type and a different trailing constructor value from the category and all presets.
     */
    public static final NewspaperFilter createTopMagazinesFilter(NewspaperFilter.SortType sortType) {
        Intrinsics.checkNotNullParameter(sortType, "sort");
        return new NewspaperFilter(NewspaperFilter.FilterMode.All, ServiceLocator.getInstance().context.getString(R.string.top_magazines), sortType, null, 0, Newspaper.PublicationType.Magazine, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483608);
    }

    /**
     * Newspaper counterpart of createTopMagazinesFilter; only the display string and the Newspaper
     * publication type differ.
     */
    public static final NewspaperFilter createTopNewspapersFilter(NewspaperFilter.SortType sortType) {
        Intrinsics.checkNotNullParameter(sortType, "sort");
        return new NewspaperFilter(NewspaperFilter.FilterMode.All, ServiceLocator.getInstance().context.getString(R.string.top_newspapers), sortType, null, 0, Newspaper.PublicationType.Newspaper, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483608);
    }

    /**
     * Returns a new list and leaves the input unchanged; only the sort type mapped to case 1 looks
     * at the category order field.
     */
    public static final List<CatalogCategory> sortCategories(List<CatalogCategory> list, NewspaperFilter.SortType sortType) {
        Intrinsics.checkNotNullParameter(sortType, "sort");
        List sorted;
        // The branch number comes from a switch-map array indexed by ordinal, so which SortType
        // reaches case 1 depends on that table and not on the ordinal itself.
        switch (FilterSortSwitchMap.$SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType$[sortType.ordinal()]) {
            case 1:
                // By the category's own order first, then by name
                sorted = CollectionsKt.sortedWith(list, ComparisonsKt.then(CategoryComparator.instance, new Comparator<CatalogCategory>() {
                    @Override
                    public final int compare(CatalogCategory t, CatalogCategory t2) {
                        // compareValues puts a null name before any non-null name; otherwise it
                        // uses String's natural, case-sensitive order.
                        return ComparisonsKt.compareValues(t.name, t2.name);
                    }
                }));
                break;
            default:
                // Every sort type not mapped to 1 sorts by name alone and ignores the category
                // order.
                sorted = CollectionsKt.sortedWith(list, new Comparator<CatalogCategory>() {
                    @Override
                    public final int compare(CatalogCategory t, CatalogCategory t2) {
                        return ComparisonsKt.compareValues(t.name, t2.name);
                    }
                });
                break;
        }
        return sorted;
    }

    /**
     * Returns a new list in stable sorted order. list2 is an ordered list of cids, used only by
     * the two position-based cases, and may be null.
     */
    public static final List<Newspaper> sortNewspapers(List<? extends Newspaper> list, NewspaperFilter.SortType sortType, List<String> list2) {
        Intrinsics.checkNotNullParameter(list, "$this$sortedNewspapers");
        Intrinsics.checkNotNullParameter(sortType, "sort");
        // Uses a different switch-map array from sortCategories; any sort type it maps outside 1
        // to 6 reaches the default branch and throws.
        switch (FilterSortSwitchMap.$SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType[sortType.ordinal()]) {
            case 1:
                return CollectionsKt.sortedWith(list, new Comparator<Newspaper>() {
                    @Override
                    public final int compare(Newspaper t, Newspaper t2) {
                        // Ascending by title; a null title sorts first.
                        return ComparisonsKt.compareValues(t.getTitle(), t2.getTitle());
                    }
                });
            case 2:
                return CollectionsKt.sortedWith(list, new Comparator<Newspaper>() {
                    @Override
                    public final int compare(Newspaper t, Newspaper t2) {
                        // The arguments are swapped, which makes the order descending: rates 4, 9,
                        // 7 come out as 9, 7, 4.
                        return ComparisonsKt.compareValues(t2.rate, t.rate);
                    }
                });
            case 3:
                return CollectionsKt.sortedWith(list, new Comparator<Newspaper>() {
                    @Override
                    public final int compare(Newspaper t, Newspaper t2) {
                        // Ascending by country name, with a null name first.
                        return ComparisonsKt.compareValues(t.countryName, t2.countryName);
                    }
                });
            case 4:
                return CollectionsKt.sortedWith(list, new Comparator<Newspaper>() {
                    @Override
                    public final int compare(Newspaper t, Newspaper t2) {
                        List<String> list = list2;
                        // The key is the position of each cid in list2. With list2 ["b", "a"],
                        // cids a, b and c get 1, 0 and -1, giving the order c, b, a. With list2
                        // null or empty, every index is -1 and the stable sort keeps the input
                        // order.
                        int i = list != null ? list.indexOf(t.cid) : -1;
                        List<String> list3 = list2;
                        return Intrinsics.compare(i, list3 != null ? list3.indexOf(t2.cid) : -1);
                    }
                });
            case 5:
                return CollectionsKt.sortedWith(list, new Comparator<Newspaper>() {
                    @Override
                    public final int compare(Newspaper t, Newspaper t2) {
                        // Newest latestDate first, again by swapping the arguments, so a null date
                        // goes last.
                        return ComparisonsKt.compareValues(t2.latestDate, t.latestDate);
                    }
                });
            case 6:
                // Follows the position of each id in the given order list; missing ids come first
                return CollectionsKt.sortedWith(list, new Comparator<Newspaper>() {
                    @Override
                    public int compare(Newspaper t, Newspaper t2) {
                        // Same comparator as case 4, so both of these mapped sort types produce
                        // the same order.
                        List<String> list = list2;
                        int i = list != null ? list.indexOf(t.cid) : -1;
                        List<String> list3 = list2;
                        return Intrinsics.compare(i, list3 != null ? list3.indexOf(t2.cid) : -1);
                    }
                });
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Fills in defaults like a Kotlin default-argument bridge. Bit 1 of i replaces sortType with
     * Rate and bit 2 replaces list2 with an empty list, whatever was passed. For example, i = 3
     * ignores both arguments and i = 0 keeps both.
     */
    public static List sortNewspapers$default(List list, NewspaperFilter.SortType sortType, List list2, int i) {
        if ((i & 1) != 0) {
            sortType = NewspaperFilter.SortType.Rate;
        }
        if ((i & 2) != 0) {
            // An empty list makes every indexOf return -1, so it orders the same way as a null
            // list2.
            list2 = CollectionsKt.emptyList();
        }
        return sortNewspapers(list, sortType, list2);
    }

    /** sortNewspapers with its defaults mask, under the name the catalogue mappers call. */
    public static List sortNewspapers(List list, NewspaperFilter.SortType sortType, List list2, int mask) {
        return sortNewspapers$default(list, sortType, list2, mask);
    }

    /** The publications of a filter sorted by its sort type (the same sort as sortNewspapers). */
    public static List sortFilters(List list, NewspaperFilter.SortType sortType, List list2, int mask) {
        return sortNewspapers$default(list, sortType, list2, mask);
    }

    /**
     * The "all publications" filter of the given service (the catalogue the user of that service
     * sees); with no service it is the plain "all" filter.
     */
    public static final NewspaperFilter createFilter(Service service) {
        // Each call builds a fresh all filter, so attaching the service never changes a filter
        // held by another caller.
        NewspaperFilter newspaperFilter = createAllFilter();
        if (service != null) {
            newspaperFilter.setService(service);
        }
        return newspaperFilter;
    }
    /** The filter a search or a single-publication lookup starts from: the "all" filter. */
    public static final NewspaperFilter defaultFilter() {
        // Returns a new instance on each call rather than a shared one, so callers can change it
        // freely.
        return createAllFilter();
    }
}
