package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the embedded players placed over a page's media block. The block keeps its frame in
 * step with the page and releases the player when it is removed.
 */
public abstract class BaseVideoView extends FrameLayout {

    /**
     * Asked for by the player when it wants to be taken off the page.
     */
    public interface RemoveCallback {
        void onRemove();
    }

    /** Set once playback has run to its end. */
    public boolean completed;

    protected boolean fullscreen;
    protected final RectF frame = new RectF();
    protected RemoveCallback removeCallback;

    public BaseVideoView(Context context) {
        super(context);
    }

    public void setRemoveCallback(RemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Takes the block's frame on the page (in view pixels) while the player is not attached.
     */
    public void updateFrame(RectF bounds) {
        frame.set(bounds);
    }

    /**
     * Stops the player once it has been taken off the parent.
     */
    public void release(ViewGroup parent) {
        fullscreen = false;
        removeCallback = null;
        removeAllViews();
    }
}
