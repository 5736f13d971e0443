/*
 * Binds a single article item to the whole item view with the default formatter binding, and sets
 * a click listener that opens the article through the feed callbacks. It matches the image holder
 * except that no image container is required at construction.
 */
package app.preview2;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.feed.ArticleTextFormatter;
import feed.items.ArticleItem;
import app.feed.ParallaxViewHolder;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import feed.items.FeedItem;
import ep.odyssey.ImageContext;

import kotlin.jvm.internal.Intrinsics;

public final class SinglePreviewViewHolder extends ParallaxViewHolder {
    @Override
    public void unbind() {
    }

    public SinglePreviewViewHolder(View view) {
        super(view);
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
        view.setOnClickListener(new PreviewClickListener(flowBlockCallbacks, articleItem));
    }
}
