/*
 * Filters a list of ArticleInfo down to the entries whose source article has a non-empty short
 * title, keeping their original order, and returns them in a new list.
 */
package app.radio2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Function;

import app.article.Article;
import app.issues2.ArticleInfo;

public final class HasTextArticleFilter<T, R> implements Function<List<ArticleInfo>, List<? extends ArticleInfo>> {
    public static final HasTextArticleFilter INSTANCE = new HasTextArticleFilter();

    @Override
    public final List<ArticleInfo> apply(List<ArticleInfo> radioArticles) {
        Iterable<ArticleInfo> iterable = radioArticles;
        List<ArticleInfo> destination = new ArrayList<>();
        for (ArticleInfo value : iterable) {
            Article article = value.sourceArticle;
            // A null sourceArticle leaves str null, which TextUtils.isEmpty counts as empty, so
            // such entries are dropped just like blank titles.
            String str = null;
            if (article != null) {
                str = article.shortTitle;
            }
            if (true ^ TextUtils.isEmpty(str)) {
                destination.add(value);
            }
        }
        return CollectionsKt.toList(destination);
    }
}
