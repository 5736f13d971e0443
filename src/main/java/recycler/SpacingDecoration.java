package recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Spaces a horizontal row of pages: the gap goes between pages, and with mode 0 also before the
 * first and after the last page. rtl tells that the row runs right to left.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final boolean rtl;
    public final int spacing;
    public final List<?> items;
    public final int mode;

    public SpacingDecoration(boolean rtl, int spacing, List<?> items, int mode) {
        this.rtl = rtl;
        this.spacing = spacing;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = items != null ? items.size() : 0;
        boolean outer = mode == 0;
        int before = position > 0 || outer ? spacing : 0;
        int after = position == count - 1 && outer ? spacing : 0;
        if (rtl) {
            outRect.right = before;
            outRect.left = after;
        } else {
            outRect.left = before;
            outRect.right = after;
        }
    }
}
