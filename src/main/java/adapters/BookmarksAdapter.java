package adapters;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.rx.EventBus;
import page.collections.CollectionEvent;

/**
 * The collections of the collection picker, one checkable row each; the checked ones are in
 * selected. A change of selection is sent as a CollectionEvent of kind 5, a long press on a row
 * asks to edit its collection (kind 3), and the last row asks for a new collection (kind 1).
 */
public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.RowHolder> {
    public final List<Collection> collections = new ArrayList<>();
    /** True when a row comes before the collections. */
    public boolean hasHeader;
    public final Set<Collection> selected;
    /** Work the rows start; disposed with the dialog. */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /** The row after the collections, when the picker shows one. */
    public Footer footer;

    /** The last row of the picker and the view that owns its work. */
    public static class Footer {
        public final FooterOwner owner;

        public Footer(FooterOwner owner) {
            this.owner = owner;
        }
    }

    /** Holds the work a footer row has running. */
    public static class FooterOwner {
        public final io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView titleView;

        public RowHolder(CheckedTextView view) {
            super(view);
            titleView = view;
        }
    }

    public BookmarksAdapter(List<Collection> items, Set<Collection> selected) {
        this.selected = selected;
        setItems(items);
    }

    /** Shows the given collections; each is numbered with its row, after the header row if any. */
    public void setItems(List<Collection> items) {
        collections.clear();
        if (items != null) {
            collections.addAll(items);
        }
        int position = hasHeader ? 1 : 0;
        for (Collection collection : collections) {
            collection.position = position++;
        }
    }

    @Override
    public int getItemCount() {
        return collections.size() + 1;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView view = new CheckedTextView(parent.getContext());
        view.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        if (position == collections.size()) {
            holder.titleView.setText(R.string.collection_options);
            holder.titleView.setChecked(false);
            holder.titleView.setCheckMarkDrawable(null);
            holder.itemView.setOnClickListener(v -> EventBus.EventBusInstance.post(new CollectionEvent(CollectionEvent.CREATE, null, null)));
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        final Collection collection = collections.get(position);
        holder.titleView.setText(collection.name);
        holder.titleView.setChecked(selected.contains(collection));
        holder.titleView.setCheckMarkDrawable(selected.contains(collection)
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        holder.itemView.setOnClickListener(v -> onItemClick(collection));
        holder.itemView.setOnLongClickListener(v -> {
            EventBus.EventBusInstance.post(new CollectionEvent(CollectionEvent.EDIT, collection, null));
            return true;
        });
    }

    /** Checks or unchecks the collection. */
    public void onItemClick(Collection collection) {
        if (!selected.remove(collection)) {
            selected.add(collection);
        }
        notifyDataSetChanged();
        EventBus.EventBusInstance.post(new CollectionEvent(CollectionEvent.SELECTION_CHANGED, collection, null));
    }
}
