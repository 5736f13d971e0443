/*
 * Base for feed loaders that, on top of BaseFeed, can also fetch newer items through loadNewer.
 */
package app.articles;

import com.evsanor.pressreader.android.core.Service;
import feed.items.FeedItem;

import java.util.List;

public abstract class HomeFeedLoaderBase extends BaseFeed {

	public HomeFeedLoaderBase(Service service) {
		super(service);
	}

	public abstract jk.p_2<List<FeedItem>> loadNewer();
}
