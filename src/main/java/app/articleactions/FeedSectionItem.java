package app.articleactions;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

/**
 * A section of the feed as a click on its row reports it.
 */
public final class FeedSectionItem {
    public final HomeFeedSection section;

    public FeedSectionItem(HomeFeedSection section) {
        this.section = section;
    }
}
