/*
 * Turns one document page into an ItemRef. The page number serves as its number, title and label.
 * The size is a fixed 50 by 50 box, and the bounds use the page's own width and height from origin
 * 0,0.
 */
package app.document;

import com.evsanor.pressreader.android.publications.model.Document;

import app.article.Bounds;
import app.article.ItemRef;

public final class PageItem extends ItemRef {

    public PageItem(Document.Format.Page page) {
        this.pageNumber = page.getPageNumber();
        this.title = String.valueOf(this.pageNumber);
        this.label = String.valueOf(this.pageNumber);
        int[] defaultSize = new int[2];
        defaultSize[0] = 50;
        defaultSize[1] = 50;
        this.size = new Bounds(0, 0, defaultSize[0], defaultSize[1]);
        this.bounds = new Bounds(0, 0, page.getWidth(), page.getHeight());
    }
}
