/*
 * Wraps another feed and keeps its articles in the local articles table, under cacheFileName as
 * the collection id, so they can be shown without a network. While connected, getData simply
 * delegates to the wrapped provider. The constructor points the provider's progressListener at
 * notifyProgress, so each JSON batch the provider reports is written by saveArticles. When
 * offline, getData reads from the cache through CollectionArticlesLoader instead, and LoadedMarker
 * flags a successful load. removeArticle deletes one cached row in the background.
 */
package app.articles;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;
import java.util.concurrent.Callable;

import app.access.NetworkUtils;
import app.article.Article;
import app.article.json.ArticleJsonParser;
import kotlin.Unit;
import cache.ArticleCacheStore;
import app.task.ServiceLocator;
import feed.items.FeedItem;
import json.JsonUtil;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function3;
import singles.CallableObservable;
import io.reactivex.schedulers.Schedulers;

public final class CachedFeed<T extends BaseFeed> extends FeedProvider {

	public final T provider;
	public final String cacheFileName;
	public final ArticleCacheStore cacheStore;
	/**
	 * Set by LoadedMarker after an offline load succeeds; hasMore reads it only while
	 * disconnected.
	 */
	public boolean loadedFromServer;

	public CachedFeed(final T provider, String cacheFileName) {
		super(provider.service);
		this.provider = provider;
		this.cacheFileName = cacheFileName;
		ServiceLocator locator = ServiceLocator.getInstance();
		Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
		DatabaseHelper databaseHelper = locator.databaseHelper;
		Intrinsics.checkNotNullExpressionValue(databaseHelper, "ServiceLocator.getInstance().databaseHelper");
		cacheStore = new ArticleCacheStore(databaseHelper);
		// This assignment replaces any listener the provider already had, so a provider wrapped by
		// two CachedFeeds reports only to the last one.
		provider.progressListener = new Function3() {
			@Override
			public Object apply(Object var1, Object var2, Object var3) {
				JsonArray json = (JsonArray) var1;
				Integer offset = (Integer)var2;
				Integer total = (Integer)var3;
				Intrinsics.checkNotNullParameter(json, "t1");
				Intrinsics.checkNotNullParameter(offset, "t2");
				Intrinsics.checkNotNullParameter(total, "t3");
				CachedFeed.this.notifyProgress(json, offset, total);
				return Unit.INSTANCE;
			}
		};
	}

	@Override
	public Observable<List<FeedItem>> getData() {
		Observable<List<FeedItem>> data;
		if (!NetworkUtils.isConnectedNow()) {
			// The cache is read as a one-shot callable. onErrorReturn swaps any failure for
			// ErrorConsumer's fallback value, so a failing offline read does not end the stream
			// with an error.
			data = provider.convertToFlowObservable(new CallableObservable<>(new CollectionArticlesLoader<>(this), 1))
					.doOnSuccess(new LoadedMarker<>(this))
					.onErrorReturn(ErrorConsumer.INSTANCE)
					.toObservable();

			Intrinsics.checkNotNullExpressionValue(data, "provider.convertToFlowOb…tyList() }.toObservable()");
		} else {

			data = provider.getData();
			Intrinsics.checkNotNullExpressionValue(data, "provider.data");
		}
		return data;
	}

	@Override
	public String getViewType() {

		String viewType = provider.getViewType();
		Intrinsics.checkNotNullExpressionValue(viewType, "provider.viewType");
		return viewType;
	}

	@Override
	public boolean hasMore() {
		// Precedence makes this (offline and loadedFromServer) or provider.hasMore(), so while
		// online only the provider decides.
		return !NetworkUtils.isConnectedNow() && loadedFromServer || provider.hasMore();
	}

	@Override
	public void notifyProgress(JsonArray articles, int offset, int total) {
		// offset and total are not used; the whole batch goes to saveArticles.
		saveArticles(articles);
	}

	@Override
	public boolean removeArticle(final Article article) {
		// The delete runs on the io scheduler and the method returns true at once, before the row
		// is gone; a failed delete is only printed.
		Callable task = new Callable() {
			@Override
			public Object call() {
				ArticleCacheStore store = cacheStore;
				String collectionId = cacheFileName;
				String articleId;
				if (article != null) {
					articleId = article.getArticleId();
				} else {
					articleId = null;
				}

				// A null article gives a null id, which makes this check throw inside the
				// background task, not in the caller.
				Intrinsics.checkNotNull(articleId);
				SQLiteDatabase database = store.databaseHelper.getDatabase();
				// With no database available the delete is skipped without notice.
				if (database != null) {
					try {
						database.delete("articles", "article_id=? AND collection_id=?", new String[]{articleId, collectionId});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return Unit.INSTANCE;
			}
		};
		(new CallableObservable<>(task, 1))
				.subscribeOn(Schedulers.io())
				.subscribe();
		return true;
	}

	@Override
	public void reset() {
		provider.reset();
	}

	@Override
	public void setService(Service service) {
		this.service = service;
		this.provider.setService(service);
	}

	public final void saveArticles(JsonArray json) {
		ArticleCacheStore store = cacheStore;
		String collectionId = cacheFileName;
		Intrinsics.checkNotNull(json);
		SQLiteDatabase database = store.databaseHelper.getDatabase();
		// All inserts share one transaction. setTransactionSuccessful is reached only if nothing
		// escapes the loop; otherwise endTransaction rolls every insert in the batch back.
		database.beginTransaction();
		try {
			// For a batch whose first two articles have tags and whose third has none, two rows
			// are inserted and the loop stops, so later tagged articles in that batch are not
			// cached.
			for (JsonElement element : json) {
				try {
					// Both "Data" and "data" keys are tried. A parse failure lands in the catch
					// and that element is skipped, rather than stopping the loop as an article
					// without tags does.
					Article article = ArticleJsonParser.parse(JsonUtil.findElement(element, "Data", "data"));
					if (!article.tags.isEmpty()) {
						ContentValues values = new ContentValues();
						values.put("article_id", article.getId());
						values.put("collection_id", collectionId);
						values.put("article_json", element.toString());
						// If the insert fails, the catch below skips this element and the loop
						// goes on to the next one.
						database.insertOrThrow("articles", null, values);
						continue;
					}
				} catch (Throwable e) {
					continue;
				}
				// caching stops at the first article without tags
				break;
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}
}
