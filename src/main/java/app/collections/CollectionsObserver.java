/*
 * Applies each collections Resource to the screen. Its data goes into the list adapter, which is
 * created and installed on first use. The whole Resource goes to the loading status view, which
 * gets the collections_empty_result string as its empty text. Each step is skipped when the
 * matching fragment view field is null.
 */
package app.collections;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.access.Resource;
import paging.PagedResult;

import bindings.ViewBindingsKt;

import kotlin.jvm.internal.Intrinsics;

// LiveData observer for collections resource
public final class CollectionsObserver<T> implements Observer<Object> {
    public final CollectionsFragment fragment;

    public CollectionsObserver(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        final Resource resource = (Resource) t;
        CollectionsFragment fragment = this.fragment;
        final PagedResult collections = (PagedResult) resource.getData();

        final RecyclerView listView = fragment.recyclerView;
        if (listView != null) {
            final RecyclerView.Adapter rawAdapter = listView.getAdapter();
            CollectionsAdapter adapter = (rawAdapter instanceof CollectionsAdapter)
                    ? (CollectionsAdapter) rawAdapter
                    : null;
            // When no CollectionsAdapter is installed yet, one is created with a
            // CollectionResultListener, so taps close the fragment with a result. Later emissions
            // reuse that adapter.
            if (adapter == null) {
                adapter = new CollectionsAdapter();
                adapter.listener = new CollectionResultListener(fragment);
                listView.setAdapter(adapter);
            }
            final CollectionsAdapter adapter2 = adapter;
            // Null data falls back to PagedResult(0, 0), the same value the adapter starts with.
            final PagedResult newList = (collections != null) ? collections : new PagedResult(0, 0);
            Intrinsics.checkNotNullParameter(newList, "<set-?>");
            adapter2.collections = newList;
            // The whole list is rebound because the new result replaces the old one outright.
            adapter2.notifyDataSetChanged();
        }

        final LoadingStatusView statusView = fragment.loadingView;
        if (statusView != null) {
            final String emptyText = fragment.getString(R.string.collections_empty_result);
            ViewBindingsKt.bindLoadingStatusWithEmptyText(resource, statusView, null, emptyText);
        }
    }
}
