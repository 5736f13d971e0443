/*
 * Builds the library list rows for one issue layout. With a language set, loadPage sends one
 * request per 40 ids and merges them with LibraryArticlesCombiner; without one, it reads the
 * layout's own articles through LibraryFetchTask. The articles then become rows: a HeaderItem each
 * time the compact layout title changes, and one ArticleItem per root title within each header
 * run.
 */
package app.articles;

import android.text.TextUtils;

import app.article.Article;
import app.article.Issue2;
import app.catalog2.ArticleApi;
import com.evsanor.pressreader.android.core.Service;
import app.task.ServiceLocator;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import feed.items.HeaderItem;
import rxutils.RetryWithDelay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A loader for Library list items. Fetches the articles for a particular issue.
 */
public class LibraryFeedLoader extends BaseFeed {
    public final Issue2 layout;
    /**
     * Set when a page is mapped, cleared by reset; hasMore returns it.
     */
    public boolean loaded;

    public LibraryFeedLoader(Service service, Issue2 layout) {
        super(service);
        this.layout = layout;
    }

    @Override
    public jk.p_2<List<FeedItem>> loadPage() {

        jk.v_2 combine;
        if (this.language != null) {
            ArrayList observables = new ArrayList<>();

            // Articles are requested in chunks of 40 ids
            for(int i = 0; i < this.layout.getIds().size(); i += 40) {
                // With 85 ids the loop runs for i = 0, 40 and 80, so three requests. The HashSet
                // drops duplicate ids within a chunk and does not keep their order.
                HashSet<String> idsChunk = new HashSet<>();
                idsChunk.addAll(this.layout.getIdsChunk(i));
                HashMap<String, String> params = new HashMap<>();
                params.put("language", LibraryFeedLoader.this.language);
                observables.add(ArticleApi.fetchArticleItems(ServiceLocator.getInstance().getSessionStore().getService(this.layout.getIssueMetadata().getServiceName()), idsChunk, "text", params).u(new RetryWithDelay(3, 2000)));
            }

            LibraryArticlesCombiner combiner = new LibraryArticlesCombiner(this);
            combine = new wk.v_2<>(observables, combiner);
        } else {
            LibraryFetchTask task = new LibraryFetchTask(this);
            combine = new singles.CallableObservable<>(task, 1);
        }

        jk.p_2<List<FeedItem>> result = combine.n(new io.reactivex.functions.Function<List<Article>, jk.p_2<List<FeedItem>>>() {
            @Override
            public jk.p_2<List<FeedItem>> apply(List<Article> articles) throws Exception {

                loaded = true;
                List<FeedItem> items = new LinkedList<>();

                String previousTitle = null;
                Set<String> roots = new HashSet<>();
                for (Article article : articles) {
                    String currentTitle = article.compactLayout.title;
                    // TextUtils.equals treats two nulls as equal, so leading articles with a null
                    // title get no header.
                    if (!TextUtils.equals(previousTitle, currentTitle)) {
                        previousTitle = currentTitle;
                        items.add(new HeaderItem(article.compactLayout.level, article.compactLayout.title));
                        // Roots are cleared only on a title change, so a root seen again under a
                        // new title is shown again.
                        roots.clear();
                    }

                    String root = article.getRootTitle();
                    // Example: titles A, A, B with roots r, r, r give header A, the first article,
                    // header B, the third article.
                    if (!roots.contains(root)) {
                        items.add(new ArticleItem(article));
                        roots.add(root);
                    }
                }
                return new vk.v_2<>(items);
            }
        });
        return result;
    }

    @Override
    public boolean hasMore() {
        return this.loaded;
    }

    @Override
    public jk.p_2<List<FeedItem>> loadRelatedData(List<FeedItem> items) {
        // A null list throws NullPointerException with this message; otherwise the list is
        // returned unchanged.
        Objects.requireNonNull(items, "item is null");
        return new vk.v_2<>(items);
    }

    @Override
    public void reset() {
        this.loaded = false;
    }

    @Override
    public String getSource() {
        return "";
    }
}
