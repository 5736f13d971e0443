/*
 * Binds the first article of a group into the article1 slot using bindArticleWithStyle with 10 and
 * that entry's config. Any further articles in the group are ignored.
 */
package app.preview2;

import android.view.View;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.feed.ArticleTextFormatter;
import app.feed.ParallaxViewHolder;
import app.home.FlowBlockCallbacks;
import app.preview.PreviewValidator;
import app.reading.widgets.PageFitSelector;
import feed.items.ArticleGroupItem;
import feed.items.FeedItem;
import ep.odyssey.ImageContext;

public final class SingleArticleViewHolder extends ParallaxViewHolder {
    @Override
    public void unbind() {
    }

    public SingleArticleViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Service service, FeedItem feedItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode smartFlowMode) {
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        // Null-checks the required arguments. imageContext is neither checked nor used.
        PreviewValidator.checkParameters(service, "service", articleGroupItem, "model", flowBlockCallbacks, "listener", pageFitSelector, "articlePreviewLayoutManager", smartFlowMode, "mode");
        View view = this.itemView;
        // If the layout has no article1 slot, nothing is bound and the group is never read. If the
        // slot exists, an empty group throws at get(0).
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.article1);
        if (viewGroup != null) {
            ArticleTextFormatter.INSTANCE.bindArticleWithStyle(flowBlockCallbacks, viewGroup, articleGroupItem.articles.get(0).article, 10, articleGroupItem.articles.get(0).config);
        }
    }
}
