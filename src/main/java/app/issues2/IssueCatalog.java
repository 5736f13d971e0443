package app.issues2;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections of articles in one issue, with a cursor given by section and article index.
 */
public class IssueCatalog implements ArticleListener {
    public String issueId;
    public Service service;
    public int currentArticleIndex = 0;
    public int currentSectionIndex = 0;
    public String issueDate;
    public final List<String> openedArticles = new ArrayList();
    public final SparseArray<PageSpan> pagesByIndex = new SparseArray<>();
    public final List<IssueSection> sections = new ArrayList();
    public String title;
    /** The language the issue is read aloud in, set when the issue has loaded. */
    public String languageIso;

    /**
     * Out-of-range indices are logged and yield null instead of throwing.
     */
    public ArticleInfo getArticle(int i2, int i3) {
        try {
            return sections.get(i2).articles.get(i3);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 for an empty section; an invalid section index throws.
     */
    public int getLastArticleIndex(int i2) {
        return sections.get(i2).articles.size() - 1;
    }

    public int getLastSectionIndex() {
        // Returns -1 when there are no sections.
        return sections.size() - 1;
    }

    public ArticleInfo getCurrentArticle() {
        return getArticle(this.currentSectionIndex, this.currentArticleIndex);
    }

    /** The page image address of the issue, with the height and page number left as %s. */
    public String pageImageUrl;
}
