/*
 * Maps each search category's ordinal to a case number, so code can switch over
 * SearchPagerAdapter.SearchCategory with plain ints; the class cannot be instantiated.
 */
package app.publications;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

/**
 * Case numbers of the search result categories for the analytics switches of SearchController:
 * publications 1, articles 2, interests 3; All has none (0).
 */
public final class PublicationsModeSwitchMap {
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$SearchCategory;
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$SearchCategory$;

    static {
        // The table is sized by the enum's value count, so any category not set here, such as All,
        // keeps 0.
        int[] cases = new int[SearchPagerAdapter.SearchCategory.values().length];
        cases[SearchPagerAdapter.SearchCategory.Publications.ordinal()] = 1;
        cases[SearchPagerAdapter.SearchCategory.Articles.ordinal()] = 2;
        cases[SearchPagerAdapter.SearchCategory.Interests.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$SearchCategory = cases;
        // The second table is a separate copy with the same numbers, so writing to one leaves the
        // other unchanged.
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$SearchCategory$ = cases.clone();
    }

    private PublicationsModeSwitchMap() {
    }
}
