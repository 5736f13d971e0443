/*
 * Pushes each Resource of hub sections into the hub list and its loading status view. On the first
 * data, when the recycler view exists but the hub has no adapter yet, setup is handed to a
 * SectionsLayoutRunnable that runs once before the next draw. Later updates go straight to the
 * hub's adapter through submitItems. A null resource, or one with null or empty data, also clears
 * the list of any PublicationsAdapter already set on the recycler view.
 */
package app.publications;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.List;

import bindings.ViewBindingsKt;
import app.access.Resource;
import app.publications2.PublicationsAdapter;
import kotlin.collections.CollectionsKt;

public final class SectionsObserver implements androidx.lifecycle.Observer {
    public final PublicationsHubViewController host;

    public SectionsObserver(PublicationsHubViewController publicationsHubController) {
        this.host = publicationsHubController;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if (resource != null) {
            PublicationsHubViewController publicationsHubController = this.host;
            List list = (List) resource.getData();
            // Missing data is passed on as an empty list, so the adapter and runnable never get
            // null.
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            RecyclerView recyclerView = publicationsHubController.recyclerView;
            // Each arrival while host.adapter is still null adds another one-shot listener with
            // the list it came with.
            if (recyclerView != null && publicationsHubController.adapter == null) {
                // OneShotPreDrawListener runs the runnable once, just before the recycler view
                // next draws, and then removes itself.
                androidx.core.view.OneShotPreDrawListener.add(recyclerView, new SectionsLayoutRunnable(recyclerView, publicationsHubController, list, recyclerView));
            } else if (recyclerView != null) {
                PublicationsAdapter adapter = publicationsHubController.adapter;
                if (adapter != null) {
                    Context context = recyclerView.getContext();
                    adapter.submitItems(list, context);
                }
            }
            View view = publicationsHubController.getView();
            if (view != null) {
                Activity activity = publicationsHubController.getActivity();
                // The loading message needs an activity; without one, null is passed as the text.
                String str = activity != null ? activity.getString(R.string.loading_publications) : null;
                // Status binding is skipped when the controller has no view.
                ViewBindingsKt.bindLoadingStatus(resource, (LoadingStatusView) view.findViewById(R.id.publications_loading_status_view), str);
            }
        }
        List data;
        if (resource != null) {
            data = (List) resource.getData();
        } else {
            data = null;
        }
        // This runs for a null resource too, and also after an empty list went through submitItems
        // above. Here the adapter is the one set on the recycler view, not host.adapter, and
        // submitList(null) empties it.
        if (data == null || data.isEmpty()) {
            RecyclerView recyclerView = this.host.recyclerView;
            RecyclerView.Adapter adapter;
            if (recyclerView != null) {
                adapter = recyclerView.getAdapter();
            } else {
                adapter = null;
            }
            PublicationsAdapter publicationsAdapter = adapter instanceof PublicationsAdapter ? (PublicationsAdapter) adapter : null;
            if (publicationsAdapter != null) {
                publicationsAdapter.submitList(null);
            }
        }
    }
}
