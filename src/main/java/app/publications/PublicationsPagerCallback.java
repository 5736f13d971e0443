/*
 * Reports the search pager's selected category to the home view model. When the user moves onto
 * Articles from another category, it also dismisses the view model's dialog.
 */
package app.publications;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

import app.search.HomeViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PublicationsPagerCallback
extends ViewPager2.OnPageChangeCallback {
    public final SearchPagerAdapter adapter;
    public SearchPagerAdapter.SearchCategory currentMode;
    /**
     * Held weakly, so this callback does not keep the view model alive. Once the view model is
     * collected, both view model steps are skipped.
     */
    public final WeakReference<HomeViewModel> viewModelRef;

    public PublicationsPagerCallback(SearchPagerAdapter searchPagerAdapter, ViewPager2 pager, SearchController searchController) {
        this.adapter = searchPagerAdapter;
        this.currentMode = SearchPagerAdapter.SearchCategory.All;
        HomeViewModel viewModel = searchController.viewModel;
        if (viewModel != null) {
            this.viewModelRef = new WeakReference<>(viewModel);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the order of adapter.categories, which is copied to a list on each
        // call. A position past its end throws.
        SearchPagerAdapter.SearchCategory searchCategory = (SearchPagerAdapter.SearchCategory) CollectionsKt.toList(this.adapter.categories).get(position);
        // currentMode starts as All, so the first selection of Articles dismisses the dialog.
        // Selecting Articles again while already on it does not.
        if (this.currentMode != searchCategory && searchCategory == SearchPagerAdapter.SearchCategory.Articles) {
            HomeViewModel viewModel = this.viewModelRef.get();
            if (viewModel != null) {
                viewModel.dismissDialog();
            }
        }
        this.currentMode = searchCategory;
        HomeViewModel viewModel = this.viewModelRef.get();
        if (viewModel != null) {
            MutableLiveData<SearchPagerAdapter.SearchCategory> selectionLive = viewModel.getSelectionLive();
            if (selectionLive != null) {
                selectionLive.postValue(searchCategory);
            }
        }
    }
}
