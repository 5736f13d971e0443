package pageloading;

import android.view.View;

/**
 * Loads the page thumbnails of an issue for the view that shows them; the answer is handed to
 * the display on its own thread.
 */
public class PageLoader {
    /** The view that shows the pages. */
    public final View display;

    public PageLoader(View display) {
        this.display = display;
    }
}
