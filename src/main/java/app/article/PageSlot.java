/*
 * Holds a fixed page index and a settable layout rectangle for one page position.
 */
package app.article;

public class PageSlot {
    public final int pageIndex;
    public Bounds layoutRect;

    public PageSlot(final Article catalog, final int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
