/*
 * Feeds the page slider's RecyclerView with one cell per entry of items, each a pair of page refs
 * standing for a single page or a spread. setPages fills only the first half of each pair, so
 * cells built from it show one page each. Binding marks the cell that holds the controller's
 * current page, and a tap selects the cell's first page through the owner.
 */
package slider;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import java.util.ArrayList;
import java.util.List;

import app.article.ItemRef;
import display.DensityUtils;

/**
 * The cells of the page slider, one per page, in page order.
 */
public class PageSliderAdapter extends RecyclerView.Adapter<PageSliderViewHolder> {
    public final PageSliderView owner;
    /**
     * A null second half means a single page; indexOf and the current-page check match either
     * half.
     */
    public final List<Pair<ItemRef, ItemRef>> items = new ArrayList<>();

    public PageSliderAdapter(PageSliderView owner) {
        this.owner = owner;
    }

    public void setPages(List<ItemRef> pages) {
        items.clear();
        if (pages != null) {
            for (ItemRef page : pages) {
                items.add(new Pair<ItemRef, ItemRef>(page, null));
            }
        }
        // Rebinds every cell, since the new list may differ from the old one at any position.
        notifyDataSetChanged();
    }

    /**
     * The cell showing the page, or NO_POSITION.
     */
    public int indexOf(ItemRef ref) {
        if (ref == null) {
            return RecyclerView.NO_POSITION;
        }
        // Linear scan; the first cell that holds the page in either half wins, and an unknown page
        // gives NO_POSITION.
        for (int i = 0; i < items.size(); i++) {
            Pair<ItemRef, ItemRef> item = items.get(i);
            if (ref.equals(item.first) || ref.equals(item.second)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public PageSliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DensityUtils.dpToPx(4);
        cell.setPadding(padding, padding, padding, padding);
        // Both page views share the controller's thumbnail height and wrap their width, so hiding
        // the second view leaves a one-page-wide cell.
        int height = owner.controller.itemImageHeight;
        PageSliderPageView first = new PageSliderPageView(parent.getContext());
        PageSliderPageView second = new PageSliderPageView(parent.getContext());
        cell.addView(first, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        cell.addView(second, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        return new PageSliderViewHolder(cell, first, second);
    }

    @Override
    public void onBindViewHolder(final PageSliderViewHolder holder, int position) {
        final Pair<ItemRef, ItemRef> item = items.get(position);
        ItemRef current = owner.controller.getCurrentPage();
        holder.bind(owner, item, current != null && (current.equals(item.first) || current.equals(item.second)));
        // The listener is set on every bind because holders are reused for other positions; it
        // captures this position's pair.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.selectPage(item.first);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
