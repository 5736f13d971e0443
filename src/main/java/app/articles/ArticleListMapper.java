package app.articles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.article.Article;

/**
 * Joins the articles of a library issue fetched in chunks into one list, in the order the issue's
 * layout gives them.
 */
public final class ArticleListMapper<T> implements io.reactivex.functions.Function<Object[], List<Article>> {
    public final PagedLibraryFeedLoader loader;

    public ArticleListMapper(PagedLibraryFeedLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<Article> apply(Object[] chunks) {
        List<Article> articles = new ArrayList<>();
        for (Object chunk : chunks) {
            if (chunk instanceof List) {
                for (Object article : (List<?>) chunk) {
                    if (article instanceof Article) {
                        articles.add((Article) article);
                    }
                }
            }
        }
        final List<String> order = loader.layout.getIds();
        // Articles missing from the layout go last, in the order they came.
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article a, Article b) {
                return Integer.compare(position(order, a), position(order, b));
            }
        });
        return articles;
    }

    private static int position(List<String> order, Article article) {
        int index = order != null ? order.indexOf(article.getArticleId()) : -1;
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
