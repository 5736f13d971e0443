package app.article;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.List;

/**
 * One page of an issue's layout (or the page an article sits on): its number, name and section,
 * its rectangle, the articles, media blocks and links placed on it, and the zoom steps it allows.
 */
public class ItemRef {
    /** The layout the page belongs to. */
    public Issue2 issue;
    public MyLibraryItem item;
    /** For pages of a document: the document (its page list is the page's issue). */
    public MyLibraryItem document;

    // as the page list file names them
    public int number;
    public String name;
    public String section;

    // as the readers name them
    public int pageNumber;
    public String pageName;
    public String sectionName;
    /** Never null: the article text screen's analytics reads it with isBlank. */
    public String sectionTitles = "";
    public String title;
    public String label;
    /** Depth of the heading in a table of contents. */
    public int level;
    /** Page number an article's compact layout points at. */
    public int page;
    /** Position in the layout's page list. */
    public int index;
    public int pageIndex;

    public Bounds bounds;
    public Bounds pageSize;
    public Bounds size;
    public int[] zoomScales;

    public Article article;
    public List<Article> articles;
    public List<Block> blocks;
    public List<Block> mediaRegions;
    public List<Link> links;

    /** The zoom steps as the page table stores them, for example "100,200". */
    public String getZoomScalesText() {
        if (zoomScales == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < zoomScales.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(zoomScales[i]);
        }
        return text.toString();
    }

    /** The rectangle of the item's first page, read from its layout; null without one. */
    public static Bounds getPageBounds(MyLibraryItem item) {
        Issue2 layout = item.articleIndex != null ? item.articleIndex : Issue2.load(item);
        if (layout == null || layout.getPages() == null || layout.getPages().isEmpty()) {
            return null;
        }
        return layout.getPages().get(0).bounds;
    }

    /**
     * Drops what was rendered for the page. Pages keep no rendered data here (the page view holds
     * its bitmap and releases it on every page change), so there is nothing to drop.
     */
    public void clearCache() {
    }

    /** For two-state items: the page the item stands at, and that number as the count text. */
    public int currentPage;
    public String countText;

    /** Whether the item offers a step forward; a plain page offers none. */
    public boolean isNextEnabled() {
        return false;
    }

    /** Whether the item offers a step back; a plain page offers none. */
    public boolean isPreviousEnabled() {
        return false;
    }

    /** Switches a two-state item between its states; a plain page has none. */
    public void toggle() {
    }
}
