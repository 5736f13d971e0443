/*
 * Shows the search progress of a resource in the interests view's LoadingStatusView, labeled with
 * the searching string.
 */
package app.publications.ui;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.access.Resource;

import bindings.ViewBindingsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SearchingStatusObserver implements Observer {
    public final SearchResultsInterestsView view;

    public SearchingStatusObserver(SearchResultsInterestsView searchResultsInterestsView) {
        this.view = searchResultsInterestsView;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // A null resource is ignored and leaves the status view as it is.
        if (resource != null) {
            SearchResultsInterestsView searchResultsInterestsView = this.view;
            LoadingStatusView loadingStatusView = searchResultsInterestsView.loadingStatusView;
            // The status view must be set by the time a non-null resource arrives; otherwise this
            // throws Kotlin's UninitializedPropertyAccessException, and the throw null only
            // satisfies the compiler.
            if (loadingStatusView != null) {
                Context context = searchResultsInterestsView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // bindLoadingStatus maps the resource state onto the status view, with the
                // searching text as the label.
                ViewBindingsKt.bindLoadingStatus(resource, loadingStatusView, context.getResources().getString(R.string.searching));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("loadingStatusView");
            throw null;
        }
    }
}
