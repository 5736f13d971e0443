/*
 * Feed that pages through the latest-news endpoint using a continuation token. getData sends the
 * current lastToken with a limit of 18 and retries the request up to three times on the io
 * scheduler. ArticlesResponseMapper then stores the next token and sets reachedEnd when a page
 * comes back empty. reset clears both, so the next call starts again from the first page.
 */
package app.articles;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.List;

import modules.AppModule;
import feed.items.FeedItem;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;

public final class BookmarksFeed extends FeedProvider {

	public final AppModule paginator;
	public boolean reachedEnd;
	public String lastToken;

	public BookmarksFeed(final Service s) {
		super(s);
		paginator = new AppModule(14);
		// Starting empty means the first request sends the token parameter with an empty value.
		lastToken = "";
	}

	@Override
	public boolean hasMore() {
		return reachedEnd;
	}

	@Override
	public void reset() {
		reachedEnd = false;
		lastToken = "";
	}

	@Override
	public Observable<List<FeedItem>> getData() {
		Service service = this.service;
		Intrinsics.checkNotNullExpressionValue(service, "mService");
		String token = lastToken;
		ApiRequest request = new ApiRequest(service, "v1/publications/feed/latest-news");
		request.uriBuilder.appendQueryParameter("token", token == null ? "" : token);
		request.uriBuilder.appendQueryParameter("limit", "18");
		String fields = String.valueOf(3439);
		request.uriBuilder.appendQueryParameter("articleFields", fields != null ? fields : "");

		return request.execute()
				.retry(3L)
				.subscribeOn(Schedulers.io())
				.flatMapObservable(new ArticlesResponseMapper<>(this));
	}

	@Override
	public String getViewType() {
		return "bookmarks";
	}
}
