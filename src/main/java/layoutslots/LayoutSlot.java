package layoutslots;

import java.util.List;

/**
 * One place in a feed layout template: how many articles it takes, of which kind (a concept id;
 * ANY takes every article) and how many grid columns each of them spans.
 */
public class LayoutSlot {
    public static final int ANY = 0;

    public final int type;
    public final int count;
    public final int span;

    public LayoutSlot(int type, int count, int span) {
        this.type = type;
        this.count = count;
        this.span = span;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getSpan() {
        return span;
    }

    /** Whether the source holds enough articles for this slot. */
    public boolean canFill(List<?> source) {
        return source.size() >= count;
    }
}
