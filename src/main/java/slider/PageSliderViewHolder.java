/*
 * Holds the two page views of a slider cell and shows either one page or a spread, dimming cells
 * that do not hold the current page.
 */
package slider;

import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

import app.article.ItemRef;

/**
 * A cell of the page slider: one page, or the two pages of a spread.
 */
public class PageSliderViewHolder extends RecyclerView.ViewHolder {
    public final PageSliderPageView firstPageView;
    public final PageSliderPageView secondPageView;
    public Pair<ItemRef, ItemRef> item;

    public PageSliderViewHolder(LinearLayout view, PageSliderPageView firstPageView, PageSliderPageView secondPageView) {
        super(view);
        this.firstPageView = firstPageView;
        this.secondPageView = secondPageView;
    }

    public void bind(com.evsanor.pressreader.android.pageslider.PageSliderView owner, Pair<ItemRef, ItemRef> item, boolean current) {
        this.item = item;
        firstPageView.bind(owner, item.first);
        if (item.second != null) {
            secondPageView.setVisibility(View.VISIBLE);
            secondPageView.bind(owner, item.second);
        } else {
            // GONE rather than INVISIBLE frees the space, so a single-page cell is only as wide as
            // its one page.
            secondPageView.setVisibility(View.GONE);
        }
        // Non-current cells are drawn at 70% opacity; alpha is set on each bind because holders
        // are reused.
        itemView.setAlpha(current ? 1f : 0.7f);
    }
}
