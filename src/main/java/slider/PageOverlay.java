package slider;

import java.util.ArrayList;
import java.util.List;

import app.article.ItemRef;

/**
 * Something drawn over a page of the slider for some of its items (an article's outline, a
 * highlight); it knows which items it covers.
 */
public class PageOverlay {
    public final List<ItemRef> items = new ArrayList<>();

    public boolean contains(ItemRef ref) {
        return items.contains(ref);
    }
}
