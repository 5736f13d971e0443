package pages;

import java.util.List;

/**
 * What a page strip shows: the pages' image URLs and the page to start at.
 */
public final class PagesModel {

    private PagesModel() {
    }

    /** The loaded pages of an issue; a right-to-left issue starts at its last page. */
    public static final class PagesLoadResult {
        public final List<String> pages;
        public final boolean rightToLeft;
        public final int position;

        public PagesLoadResult(List<String> pages, boolean rightToLeft) {
            this.pages = pages;
            this.rightToLeft = rightToLeft;
            this.position = rightToLeft && !pages.isEmpty() ? pages.size() - 1 : 0;
        }
    }
}
