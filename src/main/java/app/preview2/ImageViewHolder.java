/*
 * Binds a single article item to the whole item view with the default formatter binding, and makes
 * the view open the article when clicked. The constructor only checks that the layout contains an
 * image container.
 */
package app.preview2;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.feed.ArticleTextFormatter;
import app.feed.ParallaxViewHolder;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import ep.odyssey.ImageContext;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewHolder extends ParallaxViewHolder {
    @Override
    public void unbind() {
    }

    public ImageViewHolder(View view) {
        super(view);
        // Fails at construction if the layout has no image_container, rather than at bind; the
        // found view is not kept.
        Intrinsics.checkNotNullExpressionValue(view.findViewById(R.id.image_container), "itemView.findViewById(R.id.image_container)");
    }

    @Override
    public void bind(Service service, FeedItem feedItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode smartFlowMode) {
        // The cast assumes the adapter hands this holder only ArticleItem models.
        ArticleItem articleItem = (ArticleItem) feedItem;
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(articleItem, "model");
        Intrinsics.checkNotNullParameter(flowBlockCallbacks, "listener");
        Intrinsics.checkNotNullParameter(pageFitSelector, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(smartFlowMode, "mode");
        View view = this.itemView;
        ArticleTextFormatter articleTextFormatter = ArticleTextFormatter.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // Default binding over the whole item view with no extra config.
        ArticleTextFormatter.bindArticleDefault(articleTextFormatter, flowBlockCallbacks, view, articleItem.article, null, 8);
        // A new listener is set on each bind, replacing the previous item's listener when the
        // holder is recycled.
        view.setOnClickListener(new ArticleClickListener(flowBlockCallbacks, articleItem));
    }
}
