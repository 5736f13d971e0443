package app.results;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of search results; while loading is set the list waits for more rows and its listener
 * shows the progress.
 */
public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.Holder> {
    /**
     * Told when the adapter's loading state changes.
     */
    public interface Listener {
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public final List<Object> items = new ArrayList<>();
    public boolean loading;
    public Listener listener;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
