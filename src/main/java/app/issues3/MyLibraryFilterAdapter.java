/*
 * RecyclerView adapter that shows MyLibraryFilterItem rows from its public items list, inflating
 * my_library_filter_list_item into a FilterItemViewHolder for each row. Binding hides the section
 * header and both supplement views and sets an empty title. It shows a top separator on every row
 * except the first and a bottom separator only on the last. Each row's click goes to a
 * ClickActionListener built from the adapter and the row's item.
 */
package app.issues3;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickActionListener;
import widgets.TitleHolder;

public class MyLibraryFilterAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Public slot for the row click callback, filled in by callers.
     */
    public ItemClickListener itemClickListener;
    /**
     * Starts empty, so getItemCount is 0 until callers supply items.
     */
    public List<MyLibraryFilterItem> items = new ArrayList<>();

    public MyLibraryFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItemViewHolder itemViewHolder = (FilterItemViewHolder) holder;
        MyLibraryFilterItem item = items.get(position);

        // The section text is always null, so the section is always GONE and the top separator
        // depends only on position.
        itemViewHolder.sectionTitle.setText(null);
        itemViewHolder.sectionView.setVisibility(!TextUtils.isEmpty(null) ? View.VISIBLE : View.GONE);
        // For example, with three items, rows 1 and 2 show the top separator and only row 2 shows
        // the bottom one.
        itemViewHolder.topSeparator.setVisibility(position != 0 && TextUtils.isEmpty(null) ?
                View.VISIBLE : View.INVISIBLE);
        itemViewHolder.bottomSeparator.setVisibility(position + 1 == getItemCount() ?
                View.VISIBLE : View.INVISIBLE);

        itemViewHolder.itemView.setOnClickListener(new ClickActionListener(this, item));

        itemViewHolder.supplementHolder.startView.setVisibility(View.INVISIBLE);
        itemViewHolder.supplementHolder.endView.setVisibility(View.INVISIBLE);

        // The builder stays empty, so the title is set to empty text.
        SpannableStringBuilder boldedText = new SpannableStringBuilder();

        itemViewHolder.titleSupplementIndicator.setVisibility(View.GONE);
        itemViewHolder.supplementHolder.title.setText(boldedText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.my_library_filter_list_item, null);
        return new FilterItemViewHolder(rootView);
    }

    public static class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public View sectionView;
        public TextView sectionTitle;
        public View topSeparator;
        public View bottomSeparator;
        public TextView titleSupplementIndicator;
        public TitleHolder supplementHolder;

        public FilterItemViewHolder(View root) {
            super(root);
            sectionView = root.findViewById(R.id.section);
            sectionTitle = (TextView) root.findViewById(R.id.sectionTitle);
            topSeparator = root.findViewById(R.id.topSeparator);
            bottomSeparator = root.findViewById(R.id.bottomSeparator);
            titleSupplementIndicator = (TextView) root.findViewById(R.id.titleSupplementIndicator);
            supplementHolder = new TitleHolder(root);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0L;
    }

    /**
     * Receives the MyLibraryFilterItem of a tapped row; DownloadedFilterListener implements it.
     */
    public interface ItemClickListener {
        void onItemClick(MyLibraryFilterItem item);
    }
}
