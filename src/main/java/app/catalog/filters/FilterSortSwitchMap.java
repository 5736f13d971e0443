/*
 * Lookup tables that turn NewspaperFilter enum constants into small case numbers for switch
 * statements: each array is indexed by a constant's ordinal and holds 1, 2, 3 and so on for the
 * constants a switch handles. Each array is sized to its enum's values().length, so any constant
 * is a valid index, and a constant not listed keeps 0, the default branch. Both FilterType tables
 * are indexed by FilterMode.
 */
package app.catalog.filters;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public final class FilterSortSwitchMap {
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType = new int[NewspaperFilter.FilterMode.values().length];
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType$;
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType;
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType$;

    static {
        // This table handles only Featured; every other FilterMode reads 0.
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType[NewspaperFilter.FilterMode.Featured.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType$ = new int[NewspaperFilter.FilterMode.values().length];
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType$[NewspaperFilter.FilterMode.Favorites.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType$[NewspaperFilter.FilterMode.Free.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType$[NewspaperFilter.FilterMode.Recently.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType = new int[NewspaperFilter.SortType.values().length];
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType[NewspaperFilter.SortType.Title.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType[NewspaperFilter.SortType.Rate.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType[NewspaperFilter.SortType.FeaturedOrder.ordinal()] = 3;
        NewspaperFilter.SortType order = NewspaperFilter.SortType.Order;
        // Order is kept in a local because both SortType tables map it, here to 4 and in the last
        // table to 1.
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType[order.ordinal()] = 4;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType[NewspaperFilter.SortType.Date.ordinal()] = 5;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType[NewspaperFilter.SortType.FeaturedByHotSpotOrder.ordinal()] = 6;
        // This table has one entry, Order→1, so a switch over it separates Order from every other
        // sort.
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType$ = new int[NewspaperFilter.SortType.values().length];
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$SortType$[order.ordinal()] = 1;
    }
}
