package app.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that the server hands out page by page: the items loaded so far and the total the
 * server reports. FlowMapper fills both from each page's "Total" and "Items".
 */
public class PageLoader<T> {
    /** The number of items the server holds, loaded or not. */
    public int total;
    public final List<T> items = new ArrayList<>();

    /** True while the server holds items that are not loaded yet. */
    public boolean hasMore() {
        return items.size() < total;
    }
}
