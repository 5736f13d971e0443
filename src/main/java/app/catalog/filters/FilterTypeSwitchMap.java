/*
 * Maps each FilterMode a switch handles to a case number by ordinal: Favorites 1, Free 2, Recently
 * 3, Featured 4, FeaturedByHotSpot 5. The array is sized to FilterMode.values().length, and an
 * unlisted mode stays 0 and takes the default branch.
 */
package app.catalog.filters;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public final class FilterTypeSwitchMap {
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType = new int[NewspaperFilter.FilterMode.values().length];

    static {
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType[NewspaperFilter.FilterMode.Favorites.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType[NewspaperFilter.FilterMode.Free.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType[NewspaperFilter.FilterMode.Recently.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType[NewspaperFilter.FilterMode.Featured.ordinal()] = 4;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$FilterType[NewspaperFilter.FilterMode.FeaturedByHotSpot.ordinal()] = 5;
    }
}
