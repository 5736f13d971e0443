/*
 * Builds library rows for a MyLibraryItem, using that item's articleIndex as the issue layout.
 * With a language set, it loads 40-id network chunks merged by ArticleListMapper; otherwise it
 * reads the layout's own articles through PagedLibraryFetchTask. Rows are grouped by title and
 * root title as in the plain library loader. It differs in giving each article that has no lead
 * image one picked by the PageFitSelector, and in building every ArticleItem with the same fixed
 * config. getLoadedArticles reads the articles back from the rows in items.
 */
package app.articles;

import android.text.TextUtils;

import app.article.Article;
import app.article.Issue2;
import app.catalog2.ArticleApi;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import app.task.ServiceLocator;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import feed.items.HeaderItem;
import app.reading.widgets.PageFitSelector;
import rxutils.RetryWithDelay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class PagedLibraryFeedLoader extends BaseFeed {

	public final MyLibraryItem libraryItem;
	public final Issue2 layout;
	public boolean loaded;
	public PageFitSelector layoutManager;

	public PagedLibraryFeedLoader(Service service, MyLibraryItem item) {
		super(service);
		this.libraryItem = item;
		this.layout = this.libraryItem.articleIndex;

		ServiceLocator locator = ServiceLocator.getInstance();
		// The selector is fetched once here and reused for every page.
		layoutManager = locator.component.accountProvider.get();
	}

	@Override
	public jk.p_2<List<FeedItem>> loadPage() {
		jk.v_2 combine;
		if (this.language != null) {
			ArrayList observables = new ArrayList<>();

			// Articles are requested in chunks of 40 ids
			for(int i = 0; i < this.layout.getIds().size(); i += 40) {
				HashSet<String> idsChunk = new HashSet<>();
				idsChunk.addAll(this.layout.getIdsChunk(i));
				HashMap<String, String> params = new HashMap<>();
				params.put("language", this.language);
				observables.add(ArticleApi.fetchArticleItems(ServiceLocator.getInstance().getSessionStore().getService(this.layout.getIssueMetadata().getServiceName()), idsChunk, "text", params).u(new RetryWithDelay(3, 2000)));
			}

			ArticleListMapper mapper = new ArticleListMapper<>(this);
			combine = new wk.v_2<>(observables, mapper);
		} else {
			PagedLibraryFetchTask task = new PagedLibraryFetchTask<>(this);
			combine = new singles.CallableObservable<>(task, 1);
		}

		return combine.n((io.reactivex.functions.Function<List<Article>, jk.p_2<List<FeedItem>>>) articles -> {
			PagedLibraryFeedLoader.this.loaded = true;
			List<FeedItem> items = new LinkedList<>();

			String previousTitle = null;
			Set<String> roots = new HashSet<>();
			for (Article article : articles) {
				String currentTitle = article.compactLayout.title;
				// Two null titles count as equal, so leading articles with no title get no header.
				if (!TextUtils.equals(previousTitle, currentTitle)) {
					previousTitle = currentTitle;
					items.add(new HeaderItem(article.compactLayout.level, article.compactLayout.title));
					roots.clear();
				}

				String root = article.getRootTitle();
				if (!roots.contains(root)) {
					// The picked image is written onto the Article itself and is only chosen for
					// articles that have none; skipped duplicate roots are left untouched.
					if (article.leadImage == null) {
						article.leadImage = layoutManager.pickBestItem(article);
					}
					items.add(new ArticleItem(
						article,
						new ArticleItem.ArticleConfig(true, true, true, true, false, false)
					));
					roots.add(root);
				}
			}

			return new vk.v_2<>(items);
		});
	}

	@Override
	public boolean hasMore() {
		// True once any page has been mapped, until reset.
		return this.loaded;
	}

	@Override
	public jk.p_2<List<FeedItem>> loadRelatedData(List<FeedItem> items) {
		// The list is returned unchanged with no related data added.
		return new vk.v_2(items);
	}

	@Override
	public void reset() {
		this.loaded = false;
	}

	@Override
	public String getSource() {
		return "";
	}

	/** The issue layout the feed is built from. */
	public Issue2 getIssueLayout() {
		return layout;
	}

	/** The articles of the loaded feed rows, in feed order. */
	public List<Article> getLoadedArticles() {
		List<Article> articles = new ArrayList<>();
		// Header rows and article rows whose article is null are skipped, so the result can be
		// shorter than items.
		for (FeedItem item : items) {
			if (item instanceof ArticleItem && ((ArticleItem) item).article != null) {
				articles.add(((ArticleItem) item).article);
			}
		}
		return articles;
	}
}
