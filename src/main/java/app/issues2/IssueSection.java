/*
 * A named group of articles; the constructor copies the list's elements, so later changes to the
 * passed list don't reach the section.
 */
package app.issues2;

import java.util.ArrayList;
import java.util.List;

public final class IssueSection {
    public final List<ArticleInfo> articles = new ArrayList();
    public final String name;

    public IssueSection(String str, List<ArticleInfo> list) {
        this.name = str;
        this.articles.addAll(list);
    }
}
