/*
 * Checks how FeedPageMapper maps a JSON page reply into a BookmarkFeed. An empty Items array
 * yields a single LoadingItem row, stores the reply's LastToken as the feed's start token and
 * keeps hasMore true. A reply with no Items makes the page Observable fail with IOException. After
 * reset, hasMore is false and the start token is emptied.
 */
package app.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import feed.items.FeedItem;
import feed.items.LoadingItem;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class FeedPageMapperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void anEmptyBookmarkPageEndsTheListAndKeepsTheServersNextToken() {
        // Only the user id is given. The remaining arguments are null or false because mapping
        // needs none of them.
        BookmarkFeed feed = new BookmarkFeed(null, "user-1", null, false, false);
        FeedPageMapper<Object, Object> mapper = new FeedPageMapper<>(feed);

        // apply turns the JSON element into an Observable of one page, and blockingFirst waits for
        // that page. The cast is unchecked because the mapper is typed with Object.
        List<FeedItem> page = ((Observable<List<FeedItem>>) mapper.apply(JsonParser.parseString(
                "{\"Items\":[],\"Meta\":{\"LastToken\":\"t-2\"}}"))).blockingFirst();
        assertEquals(1, page.size());
        assertTrue(page.get(0) instanceof LoadingItem);
        assertEquals("t-2", feed.startToken);
        // hasMore stays true even though the page had no items, because the reply carried a next
        // token.
        assertTrue(feed.hasMore());

        ((Observable<List<FeedItem>>) mapper.apply(JsonParser.parseString("{\"Meta\":{}}"))).test()
                .assertError(IOException.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBookmarkFeedResetAfterItsEndLoadsAgainFromTheFirstPage() {
        BookmarkFeed feed = new BookmarkFeed(null, "user-1", null, false, false);
        FeedPageMapper<Object, Object> mapper = new FeedPageMapper<>(feed);
        ((Observable<List<FeedItem>>) mapper.apply(JsonParser.parseString(
                "{\"Items\":[],\"Meta\":{\"LastToken\":\"t-2\"}}"))).blockingFirst();
        assertTrue(feed.hasMore());

        // reset clears what the last page stored, so the next load starts from the first page.
        feed.reset();
        assertFalse(feed.hasMore());
        assertEquals("", feed.startToken);
    }
}
