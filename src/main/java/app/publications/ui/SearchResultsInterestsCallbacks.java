/*
 * Implements the interest-cell callbacks for the search results view: image loads go through
 * Glide, and clicks go to the HomeViewModel and to click tracking.
 */
package app.publications.ui;

import android.graphics.Bitmap;

import app.model.Interest;
import app.search.HomeViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import app.di.AppContainer;

import kotlin.Unit;

public final class SearchResultsInterestsCallbacks implements InterestCellBinder.InterestCallbacks {
    public final SearchResultsInterestsView view;

    public SearchResultsInterestsCallbacks(SearchResultsInterestsView searchResultsInterestsView) {
        this.view = searchResultsInterestsView;
    }

    @Override // app.publications.ui.InterestCellBinder.InterestCallbacks
    public void loadImage(String imageUrl, int imageSize, Function1<? super Bitmap, Unit> action) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this.view.getContext()).asBitmap().load(imageUrl);
        // The width is imageSize; Integer.MIN_VALUE is Glide's SIZE_ORIGINAL value, so the height
        // is not constrained to a fixed pixel count.
        requestBuilder.into(new ImageTarget(action, imageSize, imageSize, Integer.MIN_VALUE));
    }

    @Override // app.publications.ui.InterestCellBinder.InterestCallbacks
    public void onInterestClick(Interest interest) {
        // The interest must be non-null, or this throws before anything is recorded.
        Intrinsics.checkNotNullParameter(interest, "interest");
        HomeViewModel homeViewModel = this.view.viewModelRef.get();
        // The interest is added only while the view model reference yields one; click tracking
        // below runs either way.
        if (homeViewModel != null) {
            homeViewModel.addItem(interest);
        }
        AppContainer instance = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        // Tracks the click with false for every interest click from this view.
        instance.networkHolder.trackSearchInterestClick(false);
    }
}
