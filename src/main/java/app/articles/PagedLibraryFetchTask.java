/*
 * Callable that returns the article list of the paged library loader's issue layout, used when
 * that loader has no language.
 */
package app.articles;

import app.article.Article;

import java.util.List;
import java.util.concurrent.Callable;

public final class PagedLibraryFetchTask<V> implements Callable<List<Article>> {
	@Override
	public List<Article> call() {
		List<Article> call;
		call = loader.layout.getArticles();
		return call;
	}

	public PagedLibraryFetchTask(PagedLibraryFeedLoader pagedLibraryFeedLoader) {
		this.loader = pagedLibraryFeedLoader;
	}

	public final PagedLibraryFeedLoader loader;
}
