/*
 * Switch listener that turns a user's toggle into a subscription change. Unless the fragment is in
 * the middle of a programmatic update, it marks the view model as updating and writes the new
 * checked state into the library entry's enabled flag. It then notifies observers and syncs the
 * subscription through SubscriptionRepository, with a SearchDialogListener handling the result.
 */
package app.ui;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import app.access.MyLibraryManager;

import order.OrderViewModel;
import app.home3.SearchDialogListener;

import app.subscription.SubscriptionRepository;

public final class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderFragment fragment;
    public final OrderViewModel viewModel;

    public ToggleChangeListener(OrderFragment orderFragment, OrderViewModel orderViewModel) {
        this.fragment = orderFragment;
        this.viewModel = orderViewModel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // ToggleStateConsumer sets pending while it calls setChecked. Changes made by code are
        // therefore ignored here and never trigger a sync.
        if (!this.fragment.pending) {
            OrderViewModel orderViewModel = this.viewModel;
            orderViewModel.setUpdating(true);
            MyLibraryManager.LibraryEntry libraryEntry = orderViewModel.result;
            if (libraryEntry == null) {
                Intrinsics.throwUninitializedPropertyAccessException("result");
                throw null;
            }
            // The enabled flag is written before the sync, so the sync sends the new value.
            libraryEntry.enabled = z;
            orderViewModel.notifyResultChanged();
            MyLibraryManager.LibraryEntry libraryEntry2 = orderViewModel.result;
            if (libraryEntry2 != null) {
                boolean active = libraryEntry2.active;
                // The entry's active flag is passed in two argument positions, and enabled is the
                // value just written above.
                SubscriptionRepository.syncSubscriptions(libraryEntry2.cid, active, libraryEntry2.enabled, active, libraryEntry2.service, new SearchDialogListener(orderViewModel, z));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("result");
                throw null;
            }
        }
    }
}
