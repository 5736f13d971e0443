/*
 * Feed row holder with no binding of its own. bind and recycle are empty, so the row keeps the
 * layout it was inflated with and has nothing to release.
 */
package app.feed;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import ep.odyssey.ImageContext;
import feed.items.FeedItem;

public class PlaceholderItemHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    public PlaceholderItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void recycle() {

    }

    /**
     * The item and callbacks are ignored, so any FeedItem type is accepted.
     */
    @Override
    public void bind(Service service, FeedItem item, FlowBlockCallbacks presenter, ImageContext imageContext, PageFitSelector callback, SmartFlow.SmartFlowMode mode) {

    }
}
