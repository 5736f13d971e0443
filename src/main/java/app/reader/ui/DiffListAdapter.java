/*
 * ListAdapter base that treats an empty list like null, plus list getter and submit aliases.
 */
package app.reader.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DiffListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {
    public DiffListAdapter(@NonNull DiffUtil.ItemCallback<T> callback) {
        super(callback);
    }

    @Override
    public void submitList(List<T> list) {
        // Null and empty lists both submit null, which clears the displayed items.
        if (list == null || list.size() == 0) {
            super.submitList(null);
        } else {
            super.submitList(list);
        }
    }

    /**
     * Returns the adapter's current read-only list.
     */
    public List<T> getItems() {
        return getCurrentList();
    }

    public void setItems(List<T> items) {
        submitList(items);
    }

    public void submitItems(List<T> items) {
        submitList(items);
    }
}
