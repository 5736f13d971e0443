/*
 * Turns a tag chosen in the tags panel into a home feed section and passes it to the details
 * view's listener as a section click.
 */
package app.reading.article;

import app.article.Tag;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

public final class HomeFeedSectionListener implements TagsPanel.TagListener {

    public final ArticleDetailsView detailsView;

    public HomeFeedSectionListener(ArticleDetailsView articleDetailsView) {
        this.detailsView = articleDetailsView;
    }

    @Override
    public final void onTagSelected(Tag tag) {
        ArticleDetailsView articleDetailsView = this.detailsView;
        // A new section is built for each selection, wrapping only the tag.
        articleDetailsView.listener.onSectionClick(new HomeFeedSection(tag));
    }
}
