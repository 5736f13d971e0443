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
		// endReached is not cleared here, only the token goes back to "0".
		lastToken = "0";
	}
}
