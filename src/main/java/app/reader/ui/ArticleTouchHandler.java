/*
 * Detects a two-finger pinch and routes the other touch events to a GestureDetector, whose
 * listener turns taps into actions on an article details view. onTouch updates the shared
 * PinchState on each event. A move that changes the finger span by more than 100 px ends the pinch
 * and is withheld from the detector. The listener casts the outer handler to
 * ArticleDetailsView.TouchHandler, so only instances of that subclass work, and onTouch always
 * returns false.
 */
package app.reader.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public class ArticleTouchHandler implements View.OnTouchListener {

    /**
     * Built with this instance's GestureListener, so tap callbacks reach this handler through its
     * outer reference.
     */
    public final GestureDetector gestureDetector = new GestureDetector(new GestureListener());

    public final PinchState pinchState = new PinchState();

    /**
     * Pinch tracking shared with onTouch; a startDistance of -1 means no baseline is recorded.
     */
    public final class PinchState {
        public int startDistance, pointerCount;
        public boolean pinching;

        /**
         * Pixel distance between the first two pointers, truncated to int; the event must carry at
         * least two pointers. Example: (0,0) and (300,400) give 500.
         */
        public final int spanDistance(MotionEvent event) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return (int) Math.sqrt(dx * dx + dy * dy);
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean gestureHandled = false;

        pinchState.pointerCount = event.getPointerCount();

        if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
            if (pinchState.pointerCount > 1) {
                pinchState.pinching = true;
                pinchState.startDistance = pinchState.spanDistance(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP)  {
            pinchState.pinching = false;
            pinchState.startDistance = -1;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (pinchState.pinching && pinchState.pointerCount > 1) {
                // Example: a start span of 500 and a current span of 380 differ by 120, which
                // exceeds 100, so the pinch ends and this move skips the detector.
                if (pinchState.startDistance != -1 && Math.abs(pinchState.startDistance - pinchState.spanDistance(event)) > 100) {
                    pinchState.pinching = false;
                    pinchState.startDistance = -1;
                    gestureHandled = true;
                }
            }
        }

        if (!gestureHandled) {
            gestureDetector.onTouchEvent(event);
        }

        return false;
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            ArticleDetailsView.TouchHandler f = (ArticleDetailsView.TouchHandler) ArticleTouchHandler.this;
            f.tapLocked = false;

            if (f.detailsView.mainImageView == null || !f.handleTap(f.detailsView.mainImageView, e)) {
                if (f.detailsView.imageViews != null) {
                    for (ImageView median : f.detailsView.imageViews) {
                        if (f.handleTap(median, e)) {
                            return super.onSingleTapUp(e);
                        }
                    }
                }

                View vote = f.detailsView.findViewById(R.id.vote_root_view);
                if (vote != null) {
                    f.handleTap(vote, e);
                }
            }

            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            ArticleDetailsView.TouchHandler f = (ArticleDetailsView.TouchHandler) ArticleTouchHandler.this;
            // Closing needs both the configuration's boolean resource and tapLocked being false.
            if (f.detailsView.getContext().getResources().getBoolean(R.bool.article_close_on_double_tap) && !f.tapLocked) {
                f.detailsView.close();
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float dY = e2.getY() - e1.getY();
                float dX = e2.getX() - e1.getX();
                if (Math.abs(dX) > Math.abs(dY)) {
                    if (Math.abs(dX) > 100 && Math.abs(velocityX) > 100) {
                        if (dX > 0) {
                            //right swipe
                        } else {
                            //left swipe
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
