/*
 * Row holder for the end-of-list item. It looks up its text view once in the constructor, and each
 * bind checks the item's type and then clears that text.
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
import feed.items.EndOfListItem;
import feed.items.FeedItem;

import java.util.Objects;

public class EmptyTextItemHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    public TextView titleView;

    public EmptyTextItemHolder(View itemView) {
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
        // Any other FeedItem type throws ClassCastException at the cast. A null item passes the
        // cast and is then rejected by requireNonNull with a NullPointerException.
        EndOfListItem endItem = (EndOfListItem) item;
        Objects.requireNonNull(endItem);
        // Setting null leaves the view showing empty text.
        titleView.setText(null);
    }
}
