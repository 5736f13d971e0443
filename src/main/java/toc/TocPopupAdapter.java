package toc;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.article.ItemRef;
import app.article.Section2;
import display.DensityUtils;

/**
 * The sections of the table of contents, one row each: the section's name and its first page; the
 * section holding the current page is shown in bold. A tap hands the section to the listener.
 */
public final class TocPopupAdapter extends RecyclerView.Adapter<TocPopupAdapter.SectionHolder> {

    public interface SectionClickListener {
        void onSectionClick(Section2 section);
    }

    public final SectionClickListener listener;
    public List<Section2> sections = new ArrayList<>();

    public TocPopupAdapter(SectionClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list runs top to bottom; the popup's layout gives the recycler no layout manager.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dpToPx(16);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        final Section2 section = sections.get(position);
        holder.title.setText(titleOf(section));
        holder.title.setTypeface(null, section.isSelected ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSectionClick(section);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections != null ? sections.size() : 0;
    }

    /**
     * The section name of the first page, else its page name, followed by the page range.
     */
    public static String titleOf(Section2 section) {
        ItemRef start = section.startPage;
        if (start == null) {
            return "";
        }
        String name = !TextUtils.isEmpty(start.sectionName) ? start.sectionName
                : !TextUtils.isEmpty(start.section) ? start.section
                : start.pageName != null ? start.pageName : "";
        ItemRef end = section.endPage;
        String pages = end != null && end.pageNumber != start.pageNumber
                ? start.pageNumber + "-" + end.pageNumber : String.valueOf(start.pageNumber);
        return name.isEmpty() ? pages : name + "  " + pages;
    }

    public static final class SectionHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public SectionHolder(TextView view) {
            super(view);
            this.title = view;
        }
    }
}
