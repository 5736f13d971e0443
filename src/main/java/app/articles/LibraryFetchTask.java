/*
 * Callable that returns the library loader's issue layout articles; LibraryFeedLoader uses it when
 * no language is set.
 */
package app.articles;

import app.article.Article;

import java.util.List;
import java.util.concurrent.Callable;

public class LibraryFetchTask implements Callable<List<Article>> {

	public final LibraryFeedLoader loader;


	@Override
	public List<Article> call() throws Exception {
		return loader.layout.getArticles();
	}

	public LibraryFetchTask(LibraryFeedLoader libraryFeedLoader) {
		this.loader = libraryFeedLoader;
	}
}
