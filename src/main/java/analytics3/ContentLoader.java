/*
 * Builds the chain of TrackingContext values for an article or an issue from an
 * AnalyticProfileStore created with the Android context. An article with annotations passes them
 * to ArticleFetcher in mode 0. Otherwise, an article whose issue has a library item goes through
 * getIssueObservable: it fetches the issue's list, passes it through LIST_TO_OBSERVABLE and then
 * ArticleFetcher in mode 1. Any other article gets the shared j_2.a value.
 */
package analytics3;

import android.content.Context;

import app.article.Article;
import app.article.Issue;

import java.util.Objects;

import jk.p_2;

import vk.j_2;
import vk.r_2;

public final class ContentLoader {

    public AnalyticProfileStore repository;

    public ContentLoader(Context context) {
        repository = new AnalyticProfileStore(context);
    }

    public final p_2<TrackingContext> getArticlesObservable(Article article) {
        if (article.annotations != null) {
            final AnalyticProfileStore store = this.repository;
            Objects.requireNonNull(store);

            return new r_2<>(article.annotations).g(new ArticleFetcher(store, 0));

        } else if (article.issue != null && article.issue.getLibraryItem() != null) {
            return getIssueObservable(article.issue);
        } else {
            // The double cast only changes the generic type of the shared j_2.a value; no
            // conversion happens.
            return (p_2<TrackingContext>) (p_2) j_2.a;
        }
    }

    public p_2<TrackingContext> getIssueObservable(Issue issue) {
        final AnalyticProfileStore store = this.repository;

        return store.fetchIssues(issue).A().g(ParsingMapper.LIST_TO_OBSERVABLE).g(new ArticleFetcher(store, 1));
    }

}
