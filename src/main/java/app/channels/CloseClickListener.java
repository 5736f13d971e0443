/*
 * Closes the channels dialog without a result when the close control is tapped.
 */
package app.channels;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final ChannelsDialogFragment fragment;

    public CloseClickListener(ChannelsDialogFragment channelsDialogFragment) {
        this.fragment = channelsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 is the value of Activity.RESULT_CANCELED, and no data intent is returned.
        this.fragment.finish(0, null);
    }
}
