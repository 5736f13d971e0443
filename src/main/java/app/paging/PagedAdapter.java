/*
 * Adapts a PagedLoader's loaded items to a RecyclerView and leaves view creation and item binding
 * to subclasses. It registers itself with the loader when constructed. It starts the next page
 * when the last loaded row binds, redraws everything when the loader reports a page or a failure,
 * and cancels the pending page when detached.
 */
package app.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the items of a PagedLoader and asks it for the next page when the last loaded item is
 * bound.
 */
public abstract class PagedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PagedLoader.Listener {

    public final PagedLoader loader;

    public PagedAdapter(PagedLoader loader) {
        this.loader = loader;
        loader.addListener(this);
    }

    public abstract void bindItem(Object item, RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(loader.items.get(position), holder, position);
        // loadNext returns at once while a page is loading or nothing is left, so binding the last
        // row repeatedly starts at most one request.
        if (position == loader.items.size() - 1) {
            loader.loadNext();
        }
    }

    @Override
    public int getItemCount() {
        return loader.items.size();
    }

    @Override
    public void onPageLoaded() {
        // The listener is not told which positions changed, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // cancel clears the loading handle, so isLoading turns false and a later loadNext can
        // request the page again.
        loader.cancel();
    }
}
