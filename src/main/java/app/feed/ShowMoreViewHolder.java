/*
 * Feed holder for a show-more row. The button is found once at construction. bind and recycle are
 * both empty, so nothing changes per item and there is nothing to release.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;
import feed.items.FeedItem;

public class ShowMoreViewHolder extends ParallaxViewHolder {
    public static final int DEFAULT_OFFSET = 0;
    /**
     * No click listener is set on this button here.
     */
    public TextView showMoreButton;

    public ShowMoreViewHolder(View itemView) {
        super(itemView);
        this.showMoreButton = (TextView) itemView.findViewById(R.id.show_more_button);
    }

    @Override
    public void bind(Service service, FeedItem feedItem, FlowBlockCallbacks callbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode mode) {
    }

    @Override
    public void recycle() {
    }

}
