/*
 * Tag-panel listener that turns a selected tag into a feed section. It wraps the tag in a
 * HomeFeedSection and sends it to the presenter's onFeedSectionSelected, the same path that
 * section clicks use.
 */
package app.feed;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import app.article.Tag;
import app.home.FlowBlockCallbacks;

public final class TagSelectionListener2 implements TagsPanel.OnTagSelectedListener {
    public final FlowBlockCallbacks presenter;

    @Override
    public final void onTagSelected(Tag it) {
        presenter.onFeedSectionSelected(new HomeFeedSection(it));
    }

    public TagSelectionListener2(FlowBlockCallbacks presenter) {
        this.presenter = presenter;
    }


}
