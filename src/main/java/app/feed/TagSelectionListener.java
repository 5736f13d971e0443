/*
 * Turns a tag picked in a TagsPanel into a HomeFeedSection for that tag and passes it to the flow
 * callbacks' onFeedSectionSelected.
 */
package app.feed;

import app.article.Tag;
import app.home.FlowBlockCallbacks;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

public final class TagSelectionListener implements TagsPanel.Listener {

    public final FlowBlockCallbacks callbacks;

    @Override
    public final void onTagSelected(Tag tag) {
        // A new section object is built on every selection, even when the same tag is picked
        // again.
        this.callbacks.onFeedSectionSelected(new HomeFeedSection(tag));
    }

    public TagSelectionListener(FlowBlockCallbacks flowBlockCallbacks) {
        this.callbacks = flowBlockCallbacks;
    }
}
