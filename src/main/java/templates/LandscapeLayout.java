package templates;

import android.content.Context;
import android.graphics.Point;

import layoutslots.LayoutSlot;

/**
 * Wide landscape screens (1080dp and more), on a three-column grid: a lead article over two
 * columns beside one, then a row of three; single articles fill what is left.
 */
public class LandscapeLayout extends LayoutTemplate {

    public LandscapeLayout(Context context, Point size) {
        super(context, size);
        slots.add(new LayoutSlot(LayoutSlot.ANY, 1, 2));
        slots.add(new LayoutSlot(LayoutSlot.ANY, 1, 1));
        slots.add(new LayoutSlot(LayoutSlot.ANY, 3, 1));
        extraSlots.add(new LayoutSlot(LayoutSlot.ANY, 1, 1));
    }
}
