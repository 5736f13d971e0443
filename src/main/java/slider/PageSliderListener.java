package slider;

import app.article.ItemRef;

/**
 * Told when the reader picks a page in the page slider.
 */
public interface PageSliderListener {
    void onPageSelected(ItemRef page);
}
