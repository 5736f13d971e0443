/*
 * Row of view type 7 for a Gift, with a caption that serves as the title. The id is the hash of
 * the gift's id, which must be non-null.
 */
package feed.items;

import social.Gift;

public class ShareItem implements FeedItem {
    public Gift publication;
    public String caption;

    public ShareItem(final Gift publication, final String caption) {
        this.publication = publication;
        this.caption = caption;
    }

    @Override
    public String title() {
        return this.caption;
    }

    @Override
    public long getItemId() {
        return this.publication.id.hashCode();
    }

    @Override
    public int viewType() {
        return 7;
    }
}
