/*
 * Shows each CommonFilter of filters as a filter_button row with its title, binding rows on demand
 * by position and giving each a new ClickActionListener built from this adapter and that row's
 * filter. The list is a public field that the adapter never watches, so after it is replaced or
 * changed the adapter must be notified before the rows change.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickActionListener;

/**
 * A row of filter buttons, one per common filter; a tap goes to filterClickListener.
 */
public class CommonFilterAdapter extends RecyclerView.Adapter<CommonFilterAdapter.FilterViewHolder> {

    public interface OnFilterClickListener {
        void onFilterClick(CommonFilter filter, View view);
    }

    public final Context context;
    /**
     * Starts empty, so no rows show until a list is assigned; it must not be null, since the count
     * and binding read it directly.
     */
    public List<CommonFilter> filters = new ArrayList<>();
    public OnFilterClickListener filterClickListener;

    public CommonFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_button, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        CommonFilter filter = filters.get(position);
        holder.title.setText(filter.title);
        // Set again on every bind because holders are reused for other positions; the listener
        // keeps the filter itself, not the position.
        holder.itemView.setOnClickListener(new ClickActionListener(this, filter));
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public FilterViewHolder(View view) {
            super(view);
            // Found once here, so binding a reused holder needs no new lookup.
            title = view.findViewById(R.id.title);
        }
    }
}
