/*
 * Switches the search screen between results and suggestions from a visibility flag. The pager
 * shows when the flag is true and the suggestions view when it is false. The tab layout also stays
 * visible whenever a category other than All is selected.
 */
package app.publications;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import views.ToolbarUtils;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import kotlin.jvm.internal.Intrinsics;

public final class SearchVisibilityObserver<T> implements Observer<Boolean> {
    public final SearchController fragment;

    public SearchVisibilityObserver(SearchController searchController) {
        this.fragment = searchController;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Boolean bool) {
        boolean z = true;
        SearchPagerAdapter.SearchCategory category = SearchController.getViewModel(this.fragment).selectedCategory().getValue();
        // No selected category counts the same as All.
        boolean z2 = category != null && category != SearchPagerAdapter.SearchCategory.All;
        TabLayout tabLayout = this.fragment.tabLayout;
        if (tabLayout != null) {
            Intrinsics.checkNotNullExpressionValue(bool, "isVisible");
            // Example: with the flag false and no category or All selected, the tabs are hidden;
            // with the flag false and any other category, they stay shown.
            if (!bool.booleanValue() && !z2) {
                z = false;
            }
            ToolbarUtils.setVisible(tabLayout, z);
        }
        ViewPager2 viewPager2 = this.fragment.viewPager;
        if (viewPager2 != null) {
            ToolbarUtils.setVisible(viewPager2, bool);
        }
        SearchSuggestionsView searchSuggestionsView = this.fragment.suggestionsView;
        if (searchSuggestionsView != null) {
            ToolbarUtils.setVisible(searchSuggestionsView, !bool.booleanValue());
        }
    }
}
