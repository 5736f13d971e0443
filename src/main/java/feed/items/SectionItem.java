package feed.items;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

/**
 * Wraps a home feed section as a row.
 */
public class SectionItem implements FeedItem {
    public final HomeFeedSection section;

    public SectionItem(HomeFeedSection homeFeedSection) {
        this.section = homeFeedSection;
    }

    @Override // feed.items.FeedItem
    public long getItemId() {
        return (long) hashCode();
    }

    @Override // feed.items.FeedItem
    public int viewType() {
        return 11;
    }

    @Override // feed.items.FeedItem
    public String title() {
        return null;
    }

    /** The section under the name the section rows read it by. */
    public HomeFeedSection getHomeFeedSection() {
        return section;
    }
}
