/*
 * Asks the dialog's view model to load the channel list again when the loading view's retry button
 * is tapped.
 */
package app.channels;

import android.view.View;

import channels.state.ChannelsSource;

import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {
    public final ChannelsDialogFragment fragment;

    public RetryClickListener(ChannelsDialogFragment channelsDialogFragment) {
        this.fragment = channelsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChannelsSource channelsSource = this.fragment.viewModel;
        if (channelsSource != null) {
            // The new data reaches the screen through the LiveData already observed in
            // onCreateView, not through anything this call returns.
            channelsSource.refresh();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
    }
}
