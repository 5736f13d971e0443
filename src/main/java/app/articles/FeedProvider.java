package app.articles;

import com.evsanor.pressreader.android.core.Service;

public abstract class FeedProvider extends BaseFeed {

	public String lastToken = "0";
	public boolean endReached;

	public FeedProvider(Service s) {
		super(s);
	}

	@Override
	public boolean hasMore() {
		// Returns endReached unchanged, so true here means the end was reached.
		return endReached;
	}

	@Override
	public void reset() {
		// endReached is cleared here, and the token goes back to "0".
		endReached = false;
		lastToken = "0";
	}
	// Feeds of this kind give their pages through getData and their name through getViewType, or
	// override these two as BaseFeed's other feeds do.
	@Override
	public jk.p_2<java.util.List<feed.items.FeedItem>> loadPage() {
		return jk.p_2.wrap(getData());
	}

	@Override
	public String getSource() {
		return getViewType();
	}
}
