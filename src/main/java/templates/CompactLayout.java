package templates;

import android.content.Context;
import android.graphics.Point;

import layoutslots.LayoutSlot;

/**
 * Narrow screens (up to 800dp), on a one-column grid: every article takes a row of its own.
 */
public class CompactLayout extends LayoutTemplate {

    public CompactLayout(Context context, Point size) {
        super(context, size);
        slots.add(new LayoutSlot(LayoutSlot.ANY, 1, 1));
        extraSlots.add(new LayoutSlot(LayoutSlot.ANY, 1, 1));
    }
}
