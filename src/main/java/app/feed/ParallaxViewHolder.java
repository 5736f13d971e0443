package app.feed;

import android.view.View;
import android.view.ViewGroup;

import app.home.FlowBlockCallbacks;
import app.reader.ui.BaseViewHolder;
import app.reading.widgets.PageFitSelector;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import ep.odyssey.ImageContext;
import feed.items.FeedItem;

/**
 * Base for feed view holders that may carry a parallax placeholder view; the placeholder is
 * optional and every method tolerates its absence.
 */
public abstract class ParallaxViewHolder<T extends FeedItem> extends BaseViewHolder {
    public final View placeholderView;
    public int lastHeight;

    public ParallaxViewHolder(View view) {
        super(view);
        placeholderView = view.findViewById(R.id.paralax_placeholder);
        // -1 marks "no height applied yet", so the first update always goes through.
        lastHeight = -1;
    }

    public abstract void bind(Service service, T model, FlowBlockCallbacks listener,
                       ImageContext imageContext, PageFitSelector articlePreviewLayoutManager,
                       SmartFlow.SmartFlowMode mode);

    public void updatePlaceholder(int offset) {
        if(placeholderView != null) {
            // The placeholder grows at a fifth of the scroll offset, e.g. offset 250 gives height
            // 50.
            int placeholderHeight = offset / 5;
            // Height only ever shrinks after the first call, so scrolling back never re-expands
            // the placeholder.
            if(lastHeight == -1 || lastHeight > placeholderHeight) {
                lastHeight = placeholderHeight;
                setPlaceholderHeight(placeholderHeight);
            }
        }
    }

    public final void setPlaceholderHeight(int height) {
        if(placeholderView == null) return;
        // Zero or negative heights hide the view instead of setting an invalid layout height.
        if(height <= 0) {
            placeholderView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = placeholderView.getLayoutParams();
            params.height = height;
            placeholderView.setLayoutParams(params);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    public ParallaxViewHolder<? extends FeedItem> initDefaults()
    {
        if(this instanceof ArticlePreviewViewHolder) {
            // Article previews update their bookmark icon once bound
            ((ArticlePreviewViewHolder) this).onBoundCallback = BookmarkStateUpdater.INSTANCE;
        }

        return this;
    }

    /** Called before the holder is reused; holders drop here what bind attached. */
    public void recycle() {
    }

    /** The same hook under the names some holders override it by. */
    public void onRecycled() {
    }

    public void release() {
    }

    /** Called when the holder is recycled; holders remove here the observers bind added. */
    public void onUnbind() {
    }

    /** The placeholder set to the given height (0 hides it). */
    public final void resizePlaceholder(int height) {
        setPlaceholderHeight(height);
    }
}
