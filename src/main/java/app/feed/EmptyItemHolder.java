/*
 * Feed row holder that binds nothing and releases nothing. The constructor only passes the view to
 * ParallaxViewHolder, and bind and recycle are empty, so the row shows its inflated layout
 * unchanged.
 */
package app.feed;

import android.view.View;

import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import ep.odyssey.ImageContext;
import feed.items.FeedItem;

public class EmptyItemHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    public EmptyItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void recycle() {

    }

    /**
     * Every argument, including item, is ignored.
     */
    @Override
    public void bind(Service service, FeedItem item, FlowBlockCallbacks presenter, ImageContext imageContext, PageFitSelector callback, SmartFlow.SmartFlowMode mode) {

    }
}
