/*
 * Feed with no content: each loadPage emits a fresh empty list, reset does nothing, the source
 * name is empty and hasMore always reports true.
 */
package app.articles;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import feed.items.FeedItem;

public final class EmptyFeed extends BaseFeed {
    public EmptyFeed(Service service) {
        super(service);
    }

    @Override
    public jk.p_2<List<FeedItem>> loadPage() {
        List<FeedItem> items = new ArrayList<>();
        return new vk.v_2<>(items);
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public String getSource() {
        return "";
    }
}
