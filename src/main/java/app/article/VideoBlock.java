/*
 * A media block that places a video view over the page at the block's scaled layout position, or
 * draws the block itself when no view is attached or the view is fullscreen. draw positions the
 * view on every frame. detachVideo, removeCallback and detachIfFinished remove and release the
 * view and clear videoAttached, and fillParent stretches a fullscreen view over its parent.
 */
package app.article;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.view.BaseVideoView;

import app.article3.IssuePage;

public class VideoBlock extends MediaBlock {

    public boolean tooSmall;
    public BaseVideoView videoView;
    public boolean videoAttached;
    public IssuePage playerListener = null;
    public RectF bounds;


    public VideoBlock(Block b) {
        layout = b.layout;
        url = b.url;
        kind = b.kind;
        caption = b.caption;
        summary = b.summary;
        // Either side under 120 layout units marks the block too small, e.g. 200x100; only such
        // blocks are removed automatically by detachIfFinished.
        tooSmall = (layout.width < 120 || layout.height < 120);
        bounds = new RectF();
    }

    @Override
    public void detachVideo(ViewGroup parent) {
        if (videoView != null) {
            parent.removeView(videoView);
            videoView.release(parent);
        }
        videoAttached = false;
    }

    public BaseVideoView.RemoveCallback removeCallback = new BaseVideoView.RemoveCallback() {

        @Override
        public void onRemove() {
            ViewGroup parent = (ViewGroup) videoView.getParent();

            if (videoView != null) {
                parent.removeView(videoView);
                videoView.release(parent);
            }
            videoAttached = false;
            parent.postInvalidate();
        }
    };

    @Override
    public void draw(Canvas canvas, Paint paint, float scale, RectF ps) {

        if (videoAttached && videoView != null && !videoView.isFullscreen()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)videoView.getLayoutParams();
            // Size is scaled, but margins come straight from the page rect ps.
            lp.width = (int)(layout.width * scale);
            lp.height = (int)(layout.height * scale);
            lp.leftMargin = (int)ps.left;
            // For audio the top margin is ps.bottom - layout.top + layout.height, e.g. 500 - 100 +
            // 40 = 440; other kinds use ps.top.
            lp.topMargin = kind == MediaKind.audio
                    ? (int)(ps.bottom - layout.top + layout.height)
                    : (int)ps.top;
            videoView.setLayoutParams(lp);
        } else {
            // The frame starts at ps and spans the scaled layout size, e.g. ps.left 10, width 200,
            // scale 1.5 gives right 310; the view gets this frame and the base block draws itself.
            bounds.left = ps.left;
            bounds.top = ps.top;
            bounds.right = ps.left + layout.width * scale;
            bounds.bottom = ps.top + layout.height * scale;
            if (videoView != null) {
                videoView.updateFrame(bounds);
            }
            super.draw(canvas, paint, scale, ps);
        }
    }

    @Override
    public boolean detachIfFinished(ViewGroup parent) {
        // Returns true after removing a finished small video, so the caller knows the view is
        // gone; postInvalidate asks for a redraw without it.
        if (tooSmall && videoView.completed) {
            parent.removeView(videoView);
            videoView.release(parent);
            videoAttached = false;

            parent.postInvalidate();
            return true;
        } else
            return false;
    }

    @Override
    public void fillParent() {
        boolean fullscreen = videoView != null && videoView.isFullscreen();
        if (fullscreen) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)videoView.getLayoutParams();
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.width = lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(lp);
        }

    }

    /**
     * Video on a player.vimeo.com URL gives 2, any other video 0, the youtube kind 1, and every
     * other kind -1.
     */
    public int getProviderType() {
        if (kind == MediaKind.video) {
            return url.contains("player.vimeo.com") ? 2 : 0;
        } else if (kind == MediaKind.youtube) {
            return 1;
        } else
            return -1;
    }
}
