/*
 * Merges several article responses into one Article list, in response order and then in each
 * response's Articles order. Each entry is parsed with ArticleJsonParser.
 */
package app.articles;

import app.article.Article;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import app.article.json.ArticleJsonParser;

import java.util.ArrayList;
import java.util.List;

public class LibraryArticlesCombiner implements io.reactivex.functions.Function<Object[], List<Article>> {
    public final LibraryFeedLoader loader;

    @Override
    public List<Article>  apply(Object[] objects) throws Exception {
        ArrayList<Article> result = new ArrayList<>();
        for (Object o : objects) {
            // Each response must be an object with an Articles array, otherwise this throws and
            // the whole merge fails.
            JsonArray articles = ((JsonElement)o).getAsJsonObject().get("Articles").getAsJsonArray();
            for(JsonElement je : articles) {
                try {
                    result.add(ArticleJsonParser.parseArticle(je.getAsJsonObject()));
                } catch(RuntimeException ignore) {
                    // If parsing throws a RuntimeException, the issue layout's article for the
                    // entry's ArticleId is used in its place.
                    result.add(loader.layout.getArticleById(je.getAsJsonObject().get("ArticleId").getAsString()));
                }
            }
        }
        return result;
    }

    public LibraryArticlesCombiner(LibraryFeedLoader libraryFeedLoader) {
        this.loader = libraryFeedLoader;
    }
}
