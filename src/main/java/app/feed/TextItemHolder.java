/*
 * Row holder that shows a debug item's pretty-printed JSON in one text view, which is found once
 * in the constructor.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import com.facebook.core.R;
import com.evsanor.pressreader.android.core.Service;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import ep.odyssey.ImageContext;
import feed.items.FeedItem;
import feed.items.JsonDebugItem;

public class TextItemHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    public TextView titleView;

    public TextItemHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bind(Service service, FeedItem item, FlowBlockCallbacks presenter,
                     ImageContext imageContext, PageFitSelector tabSizeSelector,
                     SmartFlow.SmartFlowMode mode) {
        // The item must be a JsonDebugItem, or the cast throws ClassCastException. A null item
        // throws NullPointerException on the field read.
        String text = ((JsonDebugItem) item).prettyJson;
        // A null prettyJson leaves the view showing empty text.
        titleView.setText(text);
    }
}
