/*
 * Pushes each Resource emitted for the channel list into the dialog. The Resource's data list goes
 * to the RecyclerView's adapter, and the whole Resource drives the loading status view along with
 * an empty-result message.
 */
package app.channels;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.List;

import app.access.Resource;
import bindings.ViewBindingsKt;
import newspapers.NewspaperAdapter;

public final class ChannelsObserver<T> implements Observer {
    public final ChannelsDialogFragment fragment;

    public ChannelsObserver(ChannelsDialogFragment channelsDialogFragment) {
        this.fragment = channelsDialogFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object resource) {
        Resource resource2 = (Resource) resource;
        ChannelsDialogFragment channelsDialogFragment = this.fragment;
        List list = (List) resource2.getData();
        // Both views are read from the fragment on every change and skipped when null, which is
        // their state after onDestroyView.
        RecyclerView recyclerView = channelsDialogFragment.recyclerView;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // The first emission, or an adapter of some other type, gets a new NewspaperAdapter
            // whose selection listener finishes the dialog. Later emissions only replace its
            // items.
            if (!(adapter instanceof NewspaperAdapter)) {
                adapter = null;
            }
            NewspaperAdapter newspaperAdapter2 = (NewspaperAdapter) adapter;
            if (newspaperAdapter2 == null) {
                newspaperAdapter2 = new NewspaperAdapter();
                newspaperAdapter2.setItems(list);
                newspaperAdapter2.listener = new NewspaperSelectListener(channelsDialogFragment);
                recyclerView.setAdapter(newspaperAdapter2);
            } else {
                newspaperAdapter2.setItems(list);
            }
        }
        LoadingStatusView loadingStatusView = this.fragment.loadingStatusView;
        if (loadingStatusView != null) {
            // The empty-result text is passed in with the Resource; bindLoadingStatusWithEmptyText
            // decides whether it is shown.
            String string = this.fragment.getString(R.string.channels_empty_result);
            ViewBindingsKt.bindLoadingStatusWithEmptyText(resource2, loadingStatusView, null, string);
        }
    }
}
