/*
 * Feed of articles for one monitor profile. getData sends the profile's monitorId, the current
 * lastToken and a page size of 20 to the TopNewsFeed endpoint. It retries the request up to three
 * times on the io scheduler and converts the response with a FlowMapper given this feed.
 */
package app.articles;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.List;

import app.catalog2.HomeFeedApi;
import feed.items.FeedItem;
import app.article3.FlowMapper;
import profiles.MonitorProfile;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ProfileFeed extends FeedProvider {

	public MonitorProfile profile;

	public String getUserId() {
		// The cast picks String.valueOf(Object), so a null userId becomes the text "null", not
		// null.
		return String.valueOf((String) profile.userId);
	}

	public ProfileFeed(Service s, MonitorProfile profile) {
		super(s);
		this.profile = profile;
	}

	@Override
	public Observable<List<FeedItem>> getData() {
		Service s = service;
		// lastToken is FeedProvider's field, which starts at "0" and returns to "0" on reset.
		String t = lastToken;
		long m = profile.monitorId;
		Object api = HomeFeedApi.INSTANCE;
		ApiRequest request = new ApiRequest(s, "TopNewsFeed/GetMonitorArticles");
		request.uriBuilder.appendQueryParameter("dir", "1");
		request.uriBuilder.appendQueryParameter("showSame", "true");
		String pageSize = String.valueOf(20);
		request.uriBuilder.appendQueryParameter("pageSize", pageSize == null ? "" : pageSize);
		String monitor = String.valueOf(m);
		request.uriBuilder.appendQueryParameter("monitor", monitor == null ? "" : monitor);
		request.uriBuilder.appendQueryParameter("token", t == null ? "" : t);
		return request.execute()
				.retry(3L)
				.subscribeOn(Schedulers.io())
				.map(new FlowMapper(this))
				.toObservable();
	}

	@Override
	public String getViewType() {
		return "profile";
	}

	/** Picks the lead image of articles that come without one, as the other feeds do. */
	public app.reading.widgets.PageFitSelector cache = app.di.AppContainer.getInstance().component.accountProvider.get();
}
