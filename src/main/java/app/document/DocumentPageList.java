/*
 * Presents a document as an Issue2 whose index is just its pages. loadPages picks a format from
 * the document and fills items with one PageItem for each non-null page, each linked back to the
 * document and to this list. Article, section, featured, selection and page-title queries return
 * new empty lists, and findSelection returns null. isReady and isComplete report false, and
 * reading direction follows the document.
 */
package app.document;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.publications.model.Document;

import app.article.Article;
import app.article.Issue2;
import app.article.ItemRef;

import selection.ArticleSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentPageList extends Issue2 {
    public final DocumentLibraryItem document;

    @Override
    public List<Article> getArticles() {
        return new ArrayList();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public List<String> getSectionTitles() {
        return new ArrayList();
    }

    @Override
    public boolean isRtl() {
        return this.document.isRightToLeft();
    }

    @Override
    public List<Article> getFeaturedArticles() {
        return new ArrayList();
    }

    @Override
    public List<ArticleSelection> getSelections() {
        return new ArrayList();
    }

    @Override
    public List<String> getPageTitles(int count) {
        return new ArrayList();
    }

    @Override
    public int getStartIndex() {
        return 0;
    }

    @Override
    public MyLibraryItem getMyLibraryItem() {
        return this.document;
    }

    @Override
    public ArticleSelection findSelection(Set<Integer> set) {
        return null;
    }

    public void loadPages() {
        // Each call replaces items with a new list, so calling it again rebuilds the list rather
        // than appending to it.
        this.items = new ArrayList<>();
        Document.Format format = null;
        List<Document.Format> formats = this.document.requireDocument().getFormats();
        if (formats != null) {
            // first format that is not an empty page list
            for (Document.Format candidate : formats) {
                List<Document.Format.Page> pages;
                // This makes the same choice as DocumentLibraryItem.getPageCount: the first format
                // that is null, has a null page list, or has pages. When every format has an empty
                // list, format stays null and items stays empty.
                if (candidate == null || (pages = candidate.getPages()) == null || pages.size() != 0) {
                    format = candidate;
                    break;
                }
            }
        }
        if (format != null) {
            List<Document.Format.Page> formatPages = format.getPages();
            if (formatPages != null) {
                for (Document.Format.Page page : formatPages) {
                    // Null pages are skipped, so the item count can be lower than getPageCount,
                    // which counts every entry.
                    if (page != null) {
                        List<ItemRef> pageItems = this.items;
                        PageItem pageItem = new PageItem(page);
                        // Each page item points back to both the library item and this list.
                        pageItem.document = this.document;
                        pageItem.issue = this;
                        pageItems.add(pageItem);
                    }
                }
            }
        }
    }

    public DocumentPageList(DocumentLibraryItem document) {
        Intrinsics.checkNotNullParameter(document, "document");
        this.document = document;
    }
}
