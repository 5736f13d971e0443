/*
 * Holder for the empty-feed placeholder that FeedAdapter builds for view type 1004. Its layout and
 * height are fixed when it is created, so binding and recycling have nothing left to do.
 */
package app.feed2;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import ep.odyssey.ImageContext;
import app.feed.ParallaxViewHolder;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import feed.rows.DividerItem;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyArticleViewHolder extends ParallaxViewHolder<DividerItem> {
    public EmptyArticleViewHolder(View view) {
        super(view);
    }

    @Override // app.feed.ParallaxViewHolder
    public void bind(Service service, DividerItem dividerItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode smartFlowMode) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(dividerItem, "model");
        Intrinsics.checkNotNullParameter(flowBlockCallbacks, "listener");
        Intrinsics.checkNotNullParameter(pageFitSelector, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(smartFlowMode, "mode");
    }

    @Override // app.feed.ParallaxViewHolder
    public void recycle() {
    }
}
