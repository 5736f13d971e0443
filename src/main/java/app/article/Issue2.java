package app.article;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.di.AppContainer;
import app.pagedata.PageListParser;
import selection.ArticleSelection;

/**
 * The layout index of a downloaded issue: its pages in order, the articles placed on them (by id)
 * and the media blocks of each page. It is read from the entry {@code <issue id>.xml} of the item's
 * layout zip (which also holds the articles' text files):
 * {@code <issue ID title language version><pages><page number name section rect zoom_scales>
 * <link .../><mediaRegions><mediaRegion .../></mediaRegions><article .../></page></pages></issue>}.
 * The media blocks found while parsing are kept beside the layout zip ("media_regions" in the
 * issue's folder) and read back from there on later loads.
 */
public class Issue2 {

    /** Makes the owner object that the media-block parser of each page is given. */
    public interface BlockFactory {
        Object create();
    }

    public MyLibraryItem item;
    public List<ItemRef> pages;
    /** Page entries of layouts that are built, not parsed (document page lists). */
    public List<ItemRef> items;
    /** The articles by id, in the order they were read. */
    public final Map<String, Article> articlesById = new LinkedHashMap<>();
    public final Map<String, Article> articles = articlesById;
    /** Saved selections of pages, matched by findSelection. */
    public final List<ArticleSelection> selections = new ArrayList<>();
    public final BlockFactory blockFactory = new BlockFactory() {
        @Override
        public Object create() {
            return Issue2.this;
        }
    };

    public Issue2() {
    }

    public Issue2(MyLibraryItem item) {
        this.item = item;
    }

    /** Reads the item's layout index; null when the item has none or it cannot be read. */
    public static Issue2 load(MyLibraryItem item) {
        if (item == null) {
            return null;
        }
        File layout = item.getLayoutDir();
        if (layout == null || !layout.exists()) {
            return null;
        }
        Issue2 issue = new Issue2(item);
        File mediaFile = new File(layout.getParentFile(), "media_regions");
        boolean readFromFile = mediaFile.exists();
        try (ZipFile zip = new ZipFile(layout)) {
            ZipEntry entry = zip.getEntry(item.getIssueId() + ".xml");
            if (entry == null) {
                return null;
            }
            InputStream in = zip.getInputStream(entry);
            RootElement root = new RootElement("issue");
            root.setStartElementListener(new IssueStartListener(issue));
            Element pagesElement = root.getChild("pages");
            PageListParser pageParser = new PageListParser(issue, pagesElement.getChild("page"), readFromFile);
            pagesElement.setEndElementListener(new IssueEndListener(issue, pageParser, readFromFile, mediaFile));
            Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
            // Each article's text lines, from its text file in the same zip.
            for (Article article : issue.articlesById.values()) {
                article.loadLines(zip);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (issue.pages == null) {
            issue.pages = new ArrayList<>();
        }
        for (int i = 0; i < issue.pages.size(); i++) {
            ItemRef page = issue.pages.get(i);
            page.index = i;
            page.pageIndex = i;
            page.item = item;
        }
        return issue;
    }

    public MyLibraryItem getLibraryItem() {
        return item;
    }

    public MyLibraryItem getMyLibraryItem() {
        return item;
    }

    /** The item the layout describes, for its title, issue and service. */
    public MyLibraryItem getMetadata() {
        return item;
    }

    public MyLibraryItem getIssueMetadata() {
        return item;
    }

    public Service getService() {
        return item != null ? AppContainer.getInstance().getSessionStore().getService(item.getServiceName()) : null;
    }

    public List<ItemRef> getPages() {
        return pages != null ? pages : items;
    }

    /** The page with the given page number, or null. */
    public ItemRef getPage(int pageNumber) {
        List<ItemRef> list = getPages();
        if (list == null) {
            return null;
        }
        for (ItemRef page : list) {
            if (page.pageNumber == pageNumber) {
                return page;
            }
        }
        return null;
    }

    public ItemRef getItemRef(int pageNumber) {
        return getPage(pageNumber);
    }

    public List<Article> getArticles() {
        return new ArrayList<>(articlesById.values());
    }

    public Article getArticle(String id) {
        return id != null ? articlesById.get(id) : null;
    }

    public Article findById(String id) {
        return getArticle(id);
    }

    /** The article ids, in layout order. */
    public List<String> getIds() {
        return new ArrayList<>(articlesById.keySet());
    }

    /** Up to 40 ids from the given position on, for one article request. */
    public List<String> getIdsChunk(int start) {
        List<String> ids = getIds();
        return ids.subList(Math.min(start, ids.size()), Math.min(start + 40, ids.size()));
    }

    /** Drops what was read, so the next getArticleIndexAsync loads the index again. */
    public void invalidate() {
        pages = null;
        articlesById.clear();
        if (item != null && item.articleIndex == this) {
            item.articleIndex = null;
        }
    }

    public boolean isReady() {
        return getPages() != null;
    }

    /** Ready, with the articles of its pages read too. */
    public boolean isComplete() {
        return isReady() && !articlesById.isEmpty();
    }

    /** The section names, once each, in page order. */
    public List<String> getSectionTitles() {
        List<String> titles = new ArrayList<>();
        List<ItemRef> list = getPages();
        if (list != null) {
            for (ItemRef page : list) {
                if (page.sectionName != null && !titles.contains(page.sectionName)) {
                    titles.add(page.sectionName);
                }
            }
        }
        return titles;
    }

    public boolean isRtl() {
        return item != null && item.isRightToLeft();
    }

    public boolean isRightToLeft() {
        return isRtl();
    }

    /** The articles of the front page. */
    public List<Article> getFeaturedArticles() {
        List<ItemRef> list = getPages();
        if (list == null || list.isEmpty() || list.get(0).articles == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.get(0).articles);
    }

    public List<ArticleSelection> getSelections() {
        return selections;
    }

    /** The names of the first count pages. */
    public List<String> getPageTitles(int count) {
        List<String> titles = new ArrayList<>();
        List<ItemRef> list = getPages();
        if (list != null) {
            for (int i = 0; i < list.size() && i < count; i++) {
                titles.add(list.get(i).pageName);
            }
        }
        return titles;
    }

    /** Layouts open at their first page. */
    public int getStartIndex() {
        return 0;
    }

    /** The saved selection made of exactly these page indexes, or null. */
    public ArticleSelection findSelection(Set<Integer> pageIndexes) {
        for (ArticleSelection selection : selections) {
            if (pageIndexes != null && pageIndexes.equals(selection.pageSet)) {
                return selection;
            }
        }
        return null;
    }
    public Article getArticleById(String id) {
        return getArticle(id);
    }
}
