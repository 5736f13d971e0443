package app.search;

/**
 * Hooks of the reader's search menu item.
 */
public final class SearchMenuHelper {

    private SearchMenuHelper() {
    }

    /**
     * Told when the search action view is about to expand; returns whether it may.
     */
    public interface SearchListener {
        boolean onMenuItemActionExpand(androidx.appcompat.widget.m_2 item);
    }
}
