package templates;

import android.content.Context;
import android.graphics.Point;

import layoutslots.LayoutSlot;

/**
 * Tablet screens (800dp and more), on a two-column grid: a lead article across both columns, then
 * a row of two; single articles fill what is left.
 */
public class TabletLayout extends LayoutTemplate {

    public TabletLayout(Context context, Point size) {
        super(context, size);
        slots.add(new LayoutSlot(LayoutSlot.ANY, 1, 2));
        slots.add(new LayoutSlot(LayoutSlot.ANY, 2, 1));
        extraSlots.add(new LayoutSlot(LayoutSlot.ANY, 1, 1));
    }
}
