/*
 * Touch listener on the ad overlay that checks each touch against the ad frame's on-screen bounds;
 * through its owner it reaches the ArticlesView whose ad views it hides.
 */
package lormerex;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import kotlin.jvm.internal.Intrinsics;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final AdInterstitialObserver owner;

    public final FrameLayout layout;

    // Touches outside the ad frame close the ad and are consumed
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // getGlobalVisibleRect and getRawX/getRawY both use screen coordinates, so they compare
        // directly: a touch at (50, 900) with the frame at (0,200)-(1080,800) closes the ad and
        // returns true.
        Rect outRect = new Rect();
        this.layout.getGlobalVisibleRect(outRect);
        Intrinsics.checkNotNullExpressionValue(motionEvent, "event");
        boolean res = !outRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
        if (res)  ArticlesView.hideAdViews(this.owner.articlesView);

        return res;
    }

    public OutsideTouchListener(AdInterstitialObserver owner, FrameLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }
}
