/*
 * Fills a four-slot preview row from an ArticleGroupItem. bind validates its arguments with
 * PreviewValidator. Then, for each child view article1 to article4 that exists, it hands
 * ArticleTextFormatter.Layout.bindArticle the listener, the slot, and the article and config at
 * the same index. The slots are independent, so their order only fixes which article lands where.
 */
package app.preview;

import android.view.View;
import android.view.ViewGroup;

import app.feed.ArticleTextFormatter;
import app.feed.ParallaxViewHolder;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import ep.odyssey.ImageContext;

import feed.items.ArticleGroupItem;
import feed.items.FeedItem;

public final class Layout4ArticleHolder extends ParallaxViewHolder {

    public Layout4ArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(
            Service service,
            FeedItem item,
            FlowBlockCallbacks listener,
            ImageContext imageContext,
            PageFitSelector pageFitSelector,
            SmartFlow.SmartFlowMode mode
    ) {
        ArticleGroupItem model = (ArticleGroupItem) item;
        // pageFitSelector is reported under the label "articlePreviewLayoutManager", so a null
        // selector produces a message with that name rather than the parameter's own.
        PreviewValidator.requireAll(service, "service", model, "model", listener, "listener", pageFitSelector, "articlePreviewLayoutManager", mode, "mode");

        ViewGroup article1 = itemView.findViewById(R.id.article1);
        if (article1 != null) {
            ArticleTextFormatter.Layout.bindArticle(listener, article1, model.articles.get(0).article, model.articles.get(0).config);
        }

        ViewGroup article2 = itemView.findViewById(R.id.article2);
        if (article2 != null) {
            ArticleTextFormatter.Layout.bindArticle(listener, article2, model.articles.get(1).article, model.articles.get(1).config);
        }

        ViewGroup article3 = itemView.findViewById(R.id.article3);
        if (article3 != null) {
            ArticleTextFormatter.Layout.bindArticle(listener, article3, model.articles.get(2).article, model.articles.get(2).config);
        }

        // The fourth slot reads index 3, and a layout without article4 leaves the group's fourth
        // article unread.
        ViewGroup article4 = itemView.findViewById(R.id.article4);
        if (article4 != null) {
            ArticleTextFormatter.Layout.bindArticle(listener, article4, model.articles.get(3).article, model.articles.get(3).config);
        }
    }

    /**
     * Empty, because bind keeps no state of its own.
     */
    @Override
    public void unbind() {}
}
