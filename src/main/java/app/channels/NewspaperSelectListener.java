/*
 * Turns a newspaper picked from the channel list into the dialog's result.
 */
package app.channels;

import android.content.Intent;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import newspapers.NewspaperAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class NewspaperSelectListener implements NewspaperAdapter.Listener {
    public final ChannelsDialogFragment fragment;

    public NewspaperSelectListener(ChannelsDialogFragment channelsDialogFragment) {
        this.fragment = channelsDialogFragment;
    }

    @Override // newspapers.NewspaperAdapter.Listener
    public void onNewspaperSelected(Newspaper newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Intent intent = new Intent();
        // The chosen newspaper's cid is sent under the "SELECTED_CID" extra. The -1 below is the
        // value of Activity.RESULT_OK, so the caller gets a success code with this intent.
        intent.putExtra("SELECTED_CID", newspaper.cid);
        this.fragment.finish(-1, intent);
    }
}
