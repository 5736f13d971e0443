package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adds a gap after list items. With viewClasses set only views of those classes get it; views of
 * an ignored class never do. Subclasses place the gap differently (a grid, for one).
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public List<Class> viewClasses;
    public List<Class> ignoredViewClasses;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Whether the view gets a gap at all, by its class.
     */
    public boolean isSpaced(View view) {
        Class<?> viewClass = view.getClass();
        if (ignoredViewClasses != null && ignoredViewClasses.contains(viewClass)) {
            return false;
        }
        return viewClasses == null || viewClasses.contains(viewClass);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isSpaced(view) ? spacing : 0);
    }
}
