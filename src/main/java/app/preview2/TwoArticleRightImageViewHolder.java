/*
 * Puts the first two articles of an article group into the row's article1 and article2 slots, each
 * through the shared text formatter with its own config. Later articles are ignored. No image is
 * bound by this code, so the right-hand image position must come from the layout. The feed item is
 * cast to ArticleGroupItem unchecked, and the image context is not used.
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

/**
 * Two articles across three columns, with the image on the right; both use the plain binding.
 */
public final class TwoArticleRightImageViewHolder extends ParallaxViewHolder {
    /**
     * Nothing is stored on the holder while binding, so unbinding has no work.
     */
    @Override
    public void unbind() {
    }

    public TwoArticleRightImageViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Service service, FeedItem feedItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode smartFlowMode) {
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        // Every argument but imageContext is checked before the layout is searched.
        PreviewValidator.checkParameters(service, "service", articleGroupItem, "model", flowBlockCallbacks, "listener", pageFitSelector, "articlePreviewLayoutManager", smartFlowMode, "mode");
        View view = this.itemView;
        // Slots absent from the inflated layout are skipped.
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.article1);
        if (viewGroup != null) {
            ArticleTextFormatter.INSTANCE.bindArticle(flowBlockCallbacks, viewGroup, articleGroupItem.articles.get(0).article, articleGroupItem.articles.get(0).config);
        }
        ViewGroup viewGroup2 = (ViewGroup) view.findViewById(R.id.article2);
        if (viewGroup2 != null) {
            // The group must contain at least two articles when the article2 slot exists, or get
            // throws before binding.
            ArticleTextFormatter.INSTANCE.bindArticle(flowBlockCallbacks, viewGroup2, articleGroupItem.articles.get(1).article, articleGroupItem.articles.get(1).config);
        }
    }
}
