package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the same gap between neighbouring items of a list or grid, along the list's orientation
 * (and between columns in a grid). Views of an excluded class get no gap.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public List<Class<?>> excludedClasses = new ArrayList<>();

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * The excluded classes under their other name.
     */
    public List<Class<?>> getIgnoredViewTypes() {
        return excludedClasses;
    }

    public void setIgnoredViewTypes(List<Class<?>> ignoredViewTypes) {
        this.excludedClasses = ignoredViewTypes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (excludedClasses != null && excludedClasses.contains(view.getClass())) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanCount = grid.getSpanCount();
            int spanIndex = lookup.getSpanIndex(position, spanCount);
            boolean firstLine = lookup.getSpanGroupIndex(position, spanCount) == 0;
            boolean vertical = grid.getOrientation() == RecyclerView.VERTICAL;
            // Across the lines: a gap before every line but the first; within a line: a gap
            // before every cell but the line's first.
            int lineGap = firstLine ? 0 : spacing;
            int cellGap = spanIndex == 0 ? 0 : spacing;
            if (vertical) {
                outRect.top = lineGap;
                if (rtl) {
                    outRect.right = cellGap;
                } else {
                    outRect.left = cellGap;
                }
            } else {
                outRect.top = cellGap;
                if (rtl) {
                    outRect.right = lineGap;
                } else {
                    outRect.left = lineGap;
                }
            }
            return;
        }
        if (position == 0) {
            return;
        }
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
        if (!horizontal) {
            outRect.top = spacing;
        } else if (rtl) {
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
        }
    }
}
