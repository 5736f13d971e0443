package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import decoration.SpacingDecoration;

/**
 * Spaces the cells of a grid: half the horizontal gap on each side of a cell and the vertical gap
 * below it, so neighbouring cells are one full gap apart. Views the base class leaves out get none.
 */
public class GridSpacingDecoration extends SpacingDecoration {
    public final int horizontalSpacing;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        super(verticalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isSpaced(view)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int half = horizontalSpacing / 2;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager && ((GridLayoutManager) layoutManager).getSpanCount() == 1) {
            half = 0;
        }
        outRect.set(half, 0, half, spacing);
    }
}
