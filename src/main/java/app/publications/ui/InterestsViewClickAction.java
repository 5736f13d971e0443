/*
 * A click callback for the interests view. Given the clicked View, which must be non-null, it
 * calls the view class's static bindToLifecycle with the captured view, lifecycle owner and
 * HomeViewModel, then returns Unit as Function1 requires. The three references are fixed at
 * construction, so every click binds the same three objects.
 */
package app.publications.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.search.HomeViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class InterestsViewClickAction extends Lambda implements Function1 {
    public final SearchResultsInterestsView view;
    public final LifecycleOwner lifecycleOwner;
    public final HomeViewModel viewModel;

    public InterestsViewClickAction(SearchResultsInterestsView searchResultsInterestsView, LifecycleOwner lifecycleOwner, HomeViewModel homeViewModel) {
        super(1);
        this.view = searchResultsInterestsView;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = homeViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        SearchResultsInterestsView.bindToLifecycle(this.view, this.lifecycleOwner, this.viewModel);
        return Unit.INSTANCE;
    }
}
