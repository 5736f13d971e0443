/*
 * Keeps its own copy of the publications that setItems last gave it and binds one platform text
 * row to each. Each row's tap handler captures its publication and checks the public listener only
 * when the tap happens.
 */
package newspapers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of publications to pick from: one row per publication, showing its title; a tap hands
 * the publication to the listener.
 */
public class NewspaperAdapter extends RecyclerView.Adapter<NewspaperAdapter.Holder> {

    /** Told which publication was picked. */
    public interface Listener {
        void onNewspaperSelected(Newspaper newspaper);
    }

    public Listener listener;
    private final List<Newspaper> items = new ArrayList<>();

    /**
     * Replaces the whole list. A null argument leaves the adapter empty, and later changes to the
     * caller's list do not show until setItems is called again.
     */
    public void setItems(List<Newspaper> newspapers) {
        items.clear();
        if (newspapers != null) {
            items.addAll(newspapers);
        }
        // A full refresh is needed because any number of rows may have been added, removed or
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Newspaper newspaper = items.get(position);
        holder.title.setText(newspaper.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can be set or cleared after binding; while it is null, taps are
                // ignored.
                if (listener != null) {
                    listener.onNewspaperSelected(newspaper);
                }
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            // The platform row layout inflated above provides text1.
            this.title = itemView.findViewById(android.R.id.text1);
        }
    }
}
