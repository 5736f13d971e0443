/*
 * Contract for every feed row: a view type, a title that may be null, and a row id.
 */
package feed.items;

public interface FeedItem {
    int viewType();

    String title();

    long getItemId();
}
