package templates;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import feed.items.FeedItem;
import layoutslots.LayoutSlot;
import listitems.AdapterItem;

/**
 * A pattern of article slots for a feed grid of a given width. The main slots are filled round
 * after round while articles last; the extra slots take what a partial round leaves over.
 * Subclasses add their slots in their constructors.
 */
public abstract class LayoutTemplate {
    public final List<LayoutSlot> slots = new ArrayList<>();
    public final List<LayoutSlot> extraSlots = new ArrayList<>();
    /** The screen size the template was made for. */
    public final Point size;
    public final Context context;

    protected LayoutTemplate(Context context, Point size) {
        this.context = context;
        this.size = new Point(size);
    }

    /**
     * Fills one round of the given slots from the head of source, each article wrapped with its
     * slot's span and the slot's position in the round. Nothing is taken, and false returned,
     * when source cannot fill the whole round.
     */
    public boolean fillSlots(List<LayoutSlot> roundSlots, LinkedList<FeedItem> source, List<AdapterItem> items) {
        if (roundSlots.isEmpty()) {
            return false;
        }
        int needed = 0;
        for (LayoutSlot slot : roundSlots) {
            needed += slot.getCount();
        }
        if (source.size() < needed) {
            return false;
        }
        for (int position = 0; position < roundSlots.size(); position++) {
            LayoutSlot slot = roundSlots.get(position);
            for (int i = 0; i < slot.getCount(); i++) {
                AdapterItem item = new AdapterItem(source.pop());
                item.setSpan(slot.getSpan());
                item.setPosition(position);
                items.add(item);
            }
        }
        return true;
    }
}
