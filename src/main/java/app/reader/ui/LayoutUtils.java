/*
 * Static, stateless helpers for view geometry: locating a view in an ancestor or the visible
 * window area, screen size, navigation insets, clamped drawable padding, a divider row and running
 * code after layout. The inset and screen-size methods read the app context and preferences from
 * AppContainer.
 */
package app.reader.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.di.AppContainer;
import display.DensityUtils;
import widget.Collapsible;
import com.holamx.ipad.stdviewer.R;

/**
 * Various View-related utilities
 */
public class LayoutUtils {
    /**
     * Sums each view's left/top up to, not including, group. Example: a 40x20 view at (10,20) in a
     * parent at (5,5) within group gives (15,25,55,45). Each ancestor must be a ViewGroup; if
     * group is not an ancestor the walk goes to the root.
     */
    public static Rect getRectInGroup(View view, ViewGroup group) {
        Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        while (view != group && view != null) {
            rect.offset(view.getLeft(), view.getTop());
            view = (ViewGroup) view.getParent();
        }

        return rect;
    }

    /**
     * Null and any exception from collapse are both ignored.
     */
    public static void collapseQuietly(Collapsible c) {
        try {
            if (c == null) {
                return;
            }

            c.collapse(-1);
        } catch (Exception e) {}
    }

    /**
     * One-dp grey line with 16dp side margins; its LinearLayout params suit a LinearLayout parent.
     */
    public static FrameLayout createDivider(Context context) {
        FrameLayout line = new FrameLayout(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(1));
        p.setMargins(DensityUtils.dp(16), 0, DensityUtils.dp(16), 0);
        line.setLayoutParams(p);
        line.setBackgroundResource(R.color.grey_10);
        return line;
    }

    /**
     * Reads the padding of the drawable and raises its left, right and top sides to at least 8dp.
     *
     * @param drawable The drawable (background) to read the padding of.
     * @return a Rect containing update padding.
     */
    public static Rect getPaddingClamped(Drawable drawable) {
        Rect out = new Rect();
        drawable.getPadding(out);
        // Truncated to int. Example: density 2 gives 16 px, so a left padding of 4 becomes 16
        // while 20 stays 20; bottom is never changed.
        int minimalPadding = (int) (DensityUtils.density * 8);
        out.left = Math.max(minimalPadding, out.left);
        out.right = Math.max(minimalPadding, out.right);
        out.top = Math.max(minimalPadding, out.top);
        return out;
    }

    public static int getNavigationBottomInset() {

        // Hidden navigation gives 0 for both insets.
        if (!AppContainer.getInstance().getPreferences().hideNavigation) {
            if (DensityUtils.isTablet()) {
                // Example: density 2 gives 88 + 2 = 90 px.
                return DensityUtils.dp(44) + 2;
            }

            int navBottomBarHeightPx = AppContainer.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.newspaper_view_navigation_bottom_height) + 2;
            // Phones add the bar's dimension plus 2, then 8dp more.
            return navBottomBarHeightPx + DensityUtils.dp(8);
        }

        return 0;
    }

    public static int getNavigationTopInset() {

        if (!AppContainer.getInstance().getPreferences().hideNavigation) {
            return AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.newspaper_view_navigation_top_height) + 2;
        }
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager wm = (WindowManager) AppContainer.getInstance().appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        android.graphics.Point p = new android.graphics.Point();
        try {
            // Older platforms lack getSize and throw NoSuchMethodError, so the deprecated width
            // and height getters are used instead.
            display.getSize(p);
        } catch (NoSuchMethodError e) {
            p.x = display.getWidth();
            p.y = display.getHeight();
        }

        // Pair is (width, height) of the default display, in pixels.
        return new Pair<Integer, Integer>(Integer.valueOf(p.x), p.y);
    }

    public static Rect getVisibleRect(View view, Activity activity) {
        Rect rect = new Rect();
        // The decor-sized Rect is only storage that fillVisibleRect overwrites with the visible
        // display frame.
        fillVisibleRect(view, rect, new Rect(0, 0, activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight()));
        return rect;
    }

    /**
     * visibleFrame is an out parameter; rect becomes the view's bounds relative to it. Example: a
     * view on screen at y 300 with a frame top of 75 gets rect.top 225.
     */
    public static void fillVisibleRect(View view, Rect rect, Rect visibleFrame) {
        int[] offset = new int[2];
        view.getLocationOnScreen(offset);
        view.getWindowVisibleDisplayFrame(visibleFrame);
        rect.left = offset[0] - visibleFrame.left;
        rect.top = offset[1] - visibleFrame.top;
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
    }

    /**
     * Runs the action once the view is laid out: at once when it already is, otherwise after its
     * next layout.
     */
    public static void doOnLayout(View view, final Runnable action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.run();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself before running action, so action runs after one
                // layout only.
                v.removeOnLayoutChangeListener(this);
                action.run();
            }
        });
    }
}
