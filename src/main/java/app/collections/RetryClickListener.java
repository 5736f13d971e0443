/*
 * Retry button handler that calls refresh on the fragment's view model.
 */
package app.collections;

import android.view.View;

import collections.viewmodel.CollectionsHost;

import kotlin.jvm.internal.Intrinsics;

// Retries loading collections from the view model
public final class RetryClickListener implements View.OnClickListener {
    public final CollectionsFragment fragment;

    public RetryClickListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CollectionsHost host = fragment.viewModel;
        // The field is set in onCreateView, so a click before that throws an
        // uninitialized-property error naming "vm".
        if (host == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        host.refresh();
    }
}
