package templates;

import android.content.Context;
import android.graphics.Point;

import layoutslots.LayoutSlot;

/**
 * Wide portrait screens (1080dp and more), on a three-column grid: a lead article across all three
 * columns, then a row of three; single articles fill what is left.
 */
public class PortraitLayout extends LayoutTemplate {

    public PortraitLayout(Context context, Point size) {
        super(context, size);
        slots.add(new LayoutSlot(LayoutSlot.ANY, 1, 3));
        slots.add(new LayoutSlot(LayoutSlot.ANY, 3, 1));
        extraSlots.add(new LayoutSlot(LayoutSlot.ANY, 1, 1));
    }
}
