/*
 * Header row of view type 10 for a home feed section. The section's title becomes the header text
 * and the section is kept, so homeFeedSection must be non-null.
 */
package feed.items;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

public class SectionHeaderItem extends HeaderItem {
    public final HomeFeedSection section;

    public SectionHeaderItem(HomeFeedSection homeFeedSection) {
        super(homeFeedSection.title);
        this.section = homeFeedSection;
    }

    @Override // feed.items.HeaderItem,feed.items.FeedItem
    public int viewType() {
        return 10;
    }
}
