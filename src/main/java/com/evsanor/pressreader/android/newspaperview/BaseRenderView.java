package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.article.Article;
import app.article.ItemRef;

import ep.odyssey.ImageContext;
import ep.odyssey.PdfDocument;

/**
 * The page view of the reader: draws the current page of the issue document, fitted to the view
 * and zoomed or panned by the reader's gestures, and tells its OnPageEventListener about taps,
 * swipes, zoom and page changes. The single- and double-page views build on it.
 */
public class BaseRenderView extends View {

    /** Largest zoom against the fitted page. */
    public static final float MAX_SCALE = 4f;
    /** Zoom a double tap toggles to. */
    public static final float DOUBLE_TAP_SCALE = 2f;
    public static final int ANIMATION_DURATION = 250;

    public OnPageEventListener listener;
    public ReadingMapListener readingMapListener;
    public ImageContext controller;
    public ItemRef currentPage;
    public boolean pdf;
    public boolean rightToLeft;
    public int insetTop;
    public int insetToolbar;

    // gesture and animation state (the animation listeners keep these flags)
    public boolean pageAnimating;
    public boolean scaleAnimating;
    public boolean flinging;
    public boolean scaling;
    public KeyEvent lastKeyEvent;
    public ActionDispatcher actionDispatcher = new ActionDispatcher() {
        @Override
        public void dispatch(Object payload) {
            if (listener != null) {
                listener.onObjectSelected(payload);
            }
        }
    };

    public final DisplayBox displayBox = new DisplayBox();
    public Bitmap pageBitmap;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                flinging = false;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null && currentPage != null) {
                    listener.onPageTapped(currentPage);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = displayBox.scale > 1f ? 1f : DOUBLE_TAP_SCALE;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (displayBox.scale > 1f) {
                    displayBox.offsetX -= dx;
                    displayBox.offsetY -= dy;
                    displayBox.recalculate();
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A horizontal fling on the fitted page is a page swipe
                if (displayBox.scale <= 1f && Math.abs(vx) > Math.abs(vy)) {
                    flinging = true;
                    // a swipe to the left turns to the next page (the previous one right to left)
                    turnPage(vx < 0 != rightToLeft ? 1 : -1);
                    if (listener != null) {
                        listener.onSwipe();
                    }
                    return true;
                }
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                displayBox.zoom(displayBox.scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                scaling = false;
                if (listener != null) {
                    listener.onZoomChanged(displayBox.scale);
                }
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // ---- setup ----

    public void setListener(OnPageEventListener listener) {
        this.listener = listener;
    }

    public void setReadingMapListener(ReadingMapListener readingMapListener) {
        this.readingMapListener = readingMapListener;
    }

    public void setController(ImageContext controller) {
        if (this.controller != controller) {
            releaseBitmaps();
        }
        this.controller = controller;
        postInvalidate();
    }

    public void setPdf(boolean pdf) {
        this.pdf = pdf;
    }

    public void setRightToLeftOrientation(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    /** Keeps the page below the status bar and the toolbar. */
    public void setPaddingTop(int statusBarHeight, int toolbarHeight) {
        this.insetTop = statusBarHeight;
        this.insetToolbar = toolbarHeight;
        displayBox.recalculate();
        postInvalidate();
    }

    /** Clears gesture and animation state before the view shows a document. */
    public void prepare() {
        clearAnimation();
        pageAnimating = scaleAnimating = flinging = scaling = false;
        lastKeyEvent = null;
        displayBox.reset();
    }

    public boolean isDoublePage() {
        return false;
    }

    public DisplayBox getDisplayBox() {
        return displayBox;
    }

    /** Has the page drawn again (the RenderCallback overlays are given). */
    public void requestRender() {
        postInvalidate();
    }

    // ---- pages ----

    public void setCurrentPage(ItemRef page) {
        setCurrentPage(page, false);
    }

    public void setCurrentPage(ItemRef page, boolean animated) {
        boolean changed = page != currentPage;
        boolean forward = currentPage == null || page == null || page.pageNumber >= currentPage.pageNumber;
        currentPage = page;
        if (!changed) {
            return;
        }
        releaseBitmaps();
        if (animated && getWidth() > 0) {
            // the new page slides in from the side it comes from
            RangeAnimation slide = new RangeAnimation(forward != rightToLeft ? getWidth() : -getWidth(), 0f) {
                @Override
                public void onValue(float value) {
                    displayBox.offsetX = value;
                }
            };
            slide.setAnimationListener(new PageAnimationListener(this));
            startAnimation(slide);
        } else {
            // settle any zoom or running gesture of the previous page
            startAnimation(new ResetFlagsAnimation(this, displayBox.scale, 1f));
        }
        displayBox.reset();
        if (listener != null && page != null) {
            listener.onPageChanged(page);
        }
        postInvalidate();
    }

    /** Shows the page that many pages on (back when negative), if the issue has it. */
    public void turnPage(int step) {
        if (currentPage == null || currentPage.issue == null) {
            return;
        }
        ItemRef page = currentPage.issue.getPage(currentPage.pageNumber + step);
        if (page != null) {
            setCurrentPage(page, true);
        }
    }

    public boolean hasRenderState() {
        return currentPage != null;
    }

    public RenderViewState getRenderViewState() {
        RenderViewState state = new RenderViewState();
        state.mPage = currentPage;
        state.scale = displayBox.scale;
        state.offsetX = displayBox.offsetX;
        state.offsetY = displayBox.offsetY;
        return state;
    }

    public void applyRenderViewState(RenderViewState state) {
        if (state == null) {
            return;
        }
        if (state.mPage != null && state.mPage != currentPage) {
            setCurrentPage(state.mPage);
        }
        clearAnimation();
        displayBox.scale = Math.max(1f, Math.min(MAX_SCALE, state.scale));
        displayBox.offsetX = state.offsetX;
        displayBox.offsetY = state.offsetY;
        displayBox.recalculate();
        postInvalidate();
    }

    public void releaseBitmaps() {
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
    }

    /** Animates the zoom to the given scale around a focus point. */
    public void zoomTo(float target, final float focusX, final float focusY) {
        RangeAnimation zoom = new RangeAnimation(displayBox.scale, target) {
            @Override
            public void onValue(float value) {
                displayBox.zoom(value, focusX, focusY);
            }
        };
        zoom.setAnimationListener(new ScaleAnimationListener(this));
        startAnimation(zoom);
        if (listener != null) {
            listener.onZoomChanged(target);
        }
    }

    /** Renders the current page of the document into a bitmap of the fitted page size. */
    public Bitmap renderPage() {
        if (controller == null || currentPage == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        int number = currentPage.pageNumber;
        PdfDocument document = controller.getDocument(number);
        if (document == null) {
            return null;
        }
        float pageWidth = document.getWidth(number);
        float pageHeight = document.getHeight(number);
        if (pageWidth <= 0 || pageHeight <= 0) {
            return null;
        }
        float fit = Math.min(getWidth() / pageWidth, displayBox.availableHeight() / pageHeight);
        int width = Math.max(1, Math.round(pageWidth * fit));
        int height = Math.max(1, Math.round(pageHeight * fit));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (!document.renderPageToBitmapWithBackground(bitmap, number, fit, fit, Color.WHITE)) {
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        releaseBitmaps();
        displayBox.recalculate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null) {
            pageBitmap = renderPage();
            if (pageBitmap == null) {
                return;
            }
            displayBox.recalculate();
        }
        canvas.save();
        canvas.translate(displayBox.left + displayBox.offsetX, displayBox.top + displayBox.offsetY);
        canvas.scale(displayBox.scale, displayBox.scale);
        canvas.drawBitmap(pageBitmap, 0, 0, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            handled = gestureDetector.onTouchEvent(event) || handled;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                lastKeyEvent = event;
                // a held key is a long press: the action runs only for a short press
                if (event.getRepeatCount() == 0) {
                    postDelayed(new DelayedKeyHandler(this, keyCode), ViewConfiguration.getLongPressTimeout());
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (lastKeyEvent != null && lastKeyEvent.getKeyCode() == keyCode) {
            lastKeyEvent = event;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Where the fitted page sits in the view and how the reader has zoomed and panned it.
     */
    public final class DisplayBox {
        public float scale = 1f;
        public float offsetX;
        public float offsetY;
        public float left;
        public float top;

        public float availableHeight() {
            return Math.max(0, getHeight() - insetTop - insetToolbar);
        }

        /** Back to the fitted, unpanned page. */
        public void reset() {
            scale = 1f;
            offsetX = 0f;
            offsetY = 0f;
            recalculate();
        }

        /** Centres the page in the view and keeps a zoomed page's pan inside its edges. */
        public void recalculate() {
            float pageWidth = pageBitmap != null ? pageBitmap.getWidth() : getWidth();
            float pageHeight = pageBitmap != null ? pageBitmap.getHeight() : availableHeight();
            left = (getWidth() - pageWidth) / 2f;
            top = insetTop + insetToolbar + (availableHeight() - pageHeight) / 2f;
            if (!pageAnimating) {
                offsetX = clamp(offsetX, pageWidth * scale, getWidth(), left);
            }
            offsetY = clamp(offsetY, pageHeight * scale, availableHeight(), top - insetTop - insetToolbar);
        }

        /** A page smaller than the view stays centred; a larger one may not leave a gap at its edges. */
        private float clamp(float offset, float scaled, float available, float origin) {
            if (scaled <= available) {
                return (available - scaled) / 2f - origin;
            }
            return Math.max(available - scaled - origin, Math.min(offset, -origin));
        }

        /** Zooms to the scale keeping the focus point where it is on screen. */
        public void zoom(float newScale, float focusX, float focusY) {
            newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
            float ratio = newScale / scale;
            float px = focusX - left;
            float py = focusY - top;
            offsetX = px - (px - offsetX) * ratio;
            offsetY = py - (py - offsetY) * ratio;
            scale = newScale;
            recalculate();
        }

        /**
         * The pages in the box with their zoom: the current page and, on a double-page view, the
         * facing page after it (page 1 stands alone).
         */
        public java.util.List<RenderViewState> getItems() {
            java.util.List<RenderViewState> items = new java.util.ArrayList<>();
            if (currentPage == null) {
                return items;
            }
            RenderViewState state = getRenderViewState();
            items.add(state);
            if (isDoublePage() && currentPage.pageNumber > 1 && controller != null && controller.item != null
                    && controller.item.articleIndex != null) {
                ItemRef facing = controller.item.articleIndex.getPage(currentPage.pageNumber + 1);
                if (facing != null) {
                    RenderViewState facingState = new RenderViewState();
                    facingState.mPage = facing;
                    facingState.scale = state.scale;
                    facingState.offsetX = state.offsetX;
                    facingState.offsetY = state.offsetY;
                    items.add(facingState);
                }
            }
            return items;
        }

        /** Forgets the rendered page so the next draw lays it out again. */
        public void invalidateLayout() {
            releaseBitmaps();
            recalculate();
            postInvalidate();
        }
    }

    /**
     * Runs a value from start to end over the animation and redraws the view on every frame.
     */
    public class RangeAnimation extends Animation {
        public final float start;
        public final float end;

        public RangeAnimation(float start, float end) {
            this.start = start;
            this.end = end;
            setDuration(ANIMATION_DURATION);
        }

        /** Receives the current value on every frame. */
        public void onValue(float value) {
            displayBox.scale = value;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            onValue(start + (end - start) * interpolatedTime);
            displayBox.recalculate();
            invalidate();
        }
    }

    /** What an overlay on the page calls to have the page drawn again. */
    public interface RenderCallback {
        void requestRender();
    }

    /** The callback handed to overlays: it redraws this view. */
    public final RenderCallback renderCallback = new RenderCallback() {
        @Override
        public void requestRender() {
            BaseRenderView.this.requestRender();
        }
    };

    /** Handles a short key press (its key code) or another reader action. */
    public interface ActionDispatcher {
        void dispatch(Object payload);
    }

    /** The page and zoom the view shows, kept across re-creation. */
    public static class RenderViewState {
        public ItemRef mPage;
        public float scale = 1f;
        public float offsetX;
        public float offsetY;
    }

    public interface OnPageEventListener {
        void onPageTapped(ItemRef page);

        void onObjectSelected(Object obj);

        void onLinkTapped(Article link);

        void onLinkLongPressed(Article article, PointF point, int vertex);

        void onPageDisplayed(OverlayItem pageDisplay, boolean scrolling, boolean animated, boolean singlePage, boolean forward);

        void onZoomChanged(float zoomLevel);

        void onSwipe();

        void onPageChanged(ItemRef page);
    }

    public interface ReadingMapListener {
        void onReadingMapToggled();
    }
}
