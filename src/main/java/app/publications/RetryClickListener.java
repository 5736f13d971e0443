/*
 * Retry action for the publications loading status button. Each click clears the fragment's view
 * model results, and it throws UninitializedPropertyAccessException if that view model has not
 * been created yet.
 */
package app.publications;

import android.view.View;

import app.search.PublicationsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener
implements View.OnClickListener {
    public final PublicationsFragment fragment;

    public RetryClickListener(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
    }

    @Override
    public final void onClick(View view) {
        PublicationsViewModel publicationsViewModel = this.fragment.viewModel;
        if (publicationsViewModel != null) {
            publicationsViewModel.clearResults();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
