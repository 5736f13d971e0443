/*
 * Holder for the no-bookmarks placeholder that FeedAdapter builds for view type 1003. Its layout
 * and height are fixed when it is created, so binding and recycling have nothing left to do.
 */
package app.feed2;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import ep.odyssey.ImageContext;
import app.feed.ParallaxViewHolder;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import feed.rows.SpacerItem;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyPreviewViewHolder extends ParallaxViewHolder<SpacerItem> {
    public EmptyPreviewViewHolder(View view) {
        super(view);
    }

    @Override // app.feed.ParallaxViewHolder
    public void bind(Service service, SpacerItem spacerItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode smartFlowMode) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(spacerItem, "model");
        Intrinsics.checkNotNullParameter(flowBlockCallbacks, "listener");
        Intrinsics.checkNotNullParameter(pageFitSelector, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(smartFlowMode, "mode");
    }

    @Override // app.feed.ParallaxViewHolder
    public void recycle() {
    }
}
