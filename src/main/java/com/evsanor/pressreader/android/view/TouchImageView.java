/*
 * Keeps its own matrix. updateMatrix fits the drawable centred in the view, scales it by zoom
 * about the view's centre, then shifts it by a pan clamped to how far the zoomed picture
 * overhangs. Pinches and double taps change the zoom through setZoom, and drags change the pan.
 * Every change ends in updateMatrix, as do new drawables and size changes. A double-tap listener
 * is asked first and may take a double tap before the built-in toggle runs.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its picture and lets the user zoom it (pinch, or double tap to toggle)
 * and move the zoomed picture around. Taps also go to the double-tap listener that is set.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;

    /**
     * Reused by each updateMatrix call, which rebuilds it from scratch.
     */
    private final Matrix matrix = new Matrix();
    private float zoom = 1f;
    /**
     * Pan offsets are in pixels from the centred position.
     */
    private float panX;
    private float panY;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is what lets setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply: a pinch of factor 1.5 from zoom 2 asks for 3, and
                // setZoom clamps the result to the range 1 to 3.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Distances are the previous position minus the current one, so subtracting moves
                // the picture with the finger.
                panX -= distanceX;
                panY -= distanceY;
                updateMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                // Without a listener that consumes it, a double tap toggles between the fitted
                // view at zoom 1 and full zoom at 3.
                setZoom(zoom > MIN_ZOOM ? MIN_ZOOM : MAX_ZOOM);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    /** Zooms to the given factor of the fitted size (1 shows the whole picture), kept in range. */
    public void setZoom(float scale) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        // At the fitted size nothing overhangs the view, so the pan is reset.
        if (zoom == MIN_ZOOM) {
            panX = 0;
            panY = 0;
        }
        updateMatrix();
    }

    public float getCurrentZoom() {
        return zoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The base constructor can set an image before this class's fields exist. The view has no
        // size at that point, so updateMatrix returns early.
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always returns true so the view keeps receiving every event of a gesture, and both
        // detectors see each event.
        return true;
    }

    /** Fits the picture in the view, centred, then applies the zoom and the pan within bounds. */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF target = new RectF(0, 0, viewWidth, viewHeight);
        // For example, a 1000 by 500 picture in a 500 by 500 view scales by 0.5 to 500 by 250,
        // centred.
        matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        matrix.postScale(zoom, zoom, viewWidth / 2f, viewHeight / 2f);
        RectF shown = new RectF(source);
        matrix.mapRect(shown);
        // At zoom 3 that picture shows at 1500 by 750, so the pan may reach 500 pixels sideways
        // and 125 vertically. At zoom 1 both limits are 0.
        float maxPanX = Math.max(0, (shown.width() - viewWidth) / 2f);
        float maxPanY = Math.max(0, (shown.height() - viewHeight) / 2f);
        // Clamped values are stored back, so dragging past an edge builds up no hidden offset that
        // must be undone before the picture moves back.
        panX = Math.max(-maxPanX, Math.min(maxPanX, panX));
        panY = Math.max(-maxPanY, Math.min(maxPanY, panY));
        matrix.postTranslate(panX, panY);
        setImageMatrix(matrix);
    }
}
