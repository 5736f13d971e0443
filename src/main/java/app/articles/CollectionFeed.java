/*
 * BookmarkFeed for one named collection that never reports a further page; the short constructor
 * leaves both caching and removal off.
 */
package app.articles;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public final class CollectionFeed extends BookmarkFeed {

	public CollectionFeed(Service service, String userId, Collection collection) {
		super(service, userId, collection, false, false);
	}

	public CollectionFeed(Service service, String userId, Collection collection, boolean cached, boolean removable) {
		super(service, userId, collection, cached, removable);
	}

	@Override
	public boolean getCanLoadMore() {
		return false;
	}
}
