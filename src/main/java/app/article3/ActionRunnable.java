/*
 * Deferred step that GestureListener posts to the main handler. When run, it starts a search in
 * the reader's search view with the stored item, then makes the reader's chrome visible.
 */
package app.article3;

public class ActionRunnable implements Runnable {
    public final androidx.appcompat.widget.m_2 item;
    public final GestureListener owner;

    public ActionRunnable(final GestureListener owner, final androidx.appcompat.widget.m_2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        this.owner.readerView.searchArticleView.performSearch(this.item);
        this.owner.readerView.setChromeVisible(true);
    }
}
