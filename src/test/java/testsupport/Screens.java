package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a reader sees of a screen at the device's size (a test with native graphics): each shown
 * view's size and place, the controls and texts a reader cannot use, a real touch on a control,
 * and, with {@code -Dscreens=DIR}, a picture of the screen.
 */
public final class Screens {

    private Screens() {
    }

    /** Each shown view under root, nested: its class, id, place and size in the window, its text. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        out.append(indent).append(describe(view)).append(" [").append(at[0]).append(',').append(at[1])
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append(']')
                .append(view.isClickable() ? " clickable" : "").append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** The view's class, id and text, as a fault names it. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                out.append(" #").append(view.getId());
            }
        }
        if (hasText(view)) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        return out.toString();
    }

    /**
     * The shown controls (clickable views) and texts under root that a reader cannot use: 0 px
     * wide or high, covered at their middle by a later view that paints or takes touches, or,
     * outside a scrolling list, not within the window or cut off by what holds them.
     */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        faults(root, root, faults);
        return faults;
    }

    private static void faults(View root, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() || hasText(view)) {
            Rect seen = new Rect();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(describe(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!inScrollingList(view)) {
                if (!view.getGlobalVisibleRect(seen) || seen.width() * 2 < view.getWidth()
                        || seen.height() * 2 < view.getHeight()) {
                    faults.add(describe(view) + " is off the screen: " + seen.toShortString() + " of "
                            + view.getWidth() + "x" + view.getHeight());
                }
            }
            View cover = view.getWidth() > 0 && view.getHeight() > 0 ? cover(root, view) : null;
            if (cover != null) {
                faults.add(describe(view) + " is covered by " + describe(cover));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int top = 0; // a screen over the whole group hides the children under it
            for (int i = 0; i < group.getChildCount(); i++) {
                top = hides(group.getChildAt(i), group) ? i : top;
            }
            for (int i = top; i < group.getChildCount(); i++) {
                faults(root, group.getChildAt(i), faults);
            }
        }
    }

    /** Whether the view, or what it holds, paints over the whole of the group. */
    private static boolean hides(View view, ViewGroup group) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || view.getWidth() < group.getWidth()
                || view.getHeight() < group.getHeight()) {
            return false;
        }
        if (hasGround(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hides(((ViewGroup) view).getChildAt(i), group)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A view drawn above this one's middle, up to root, that paints there or takes its touch. */
    private static View cover(View root, View view) {
        int[] middle = middle(view);
        int x = middle[0];
        int y = middle[1];
        if (!withinHolders(view, x, y)) {
            return null; // scrolled out of its list, not covered
        }
        for (View child = view; child != root && child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup group = (ViewGroup) child.getParent();
            for (int i = 0; i < group.getChildCount(); i++) {
                View other = group.getChildAt(i);
                boolean above = other.getZ() > child.getZ()
                        || other.getZ() == child.getZ() && i > group.indexOfChild(child);
                View painted = above ? paintedAt(other, x, y) : null;
                if (painted != null) {
                    return painted;
                }
            }
        }
        return null;
    }

    private static View paintedAt(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || view.getScaleX() == 0 || view.getScaleY() == 0) {
            return null;
        }
        if (!contains(view, x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View painted = paintedAt(group.getChildAt(i), x, y);
                if (painted != null) {
                    return painted;
                }
            }
        }
        boolean paints = hasGround(view) || hasText(view)
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        return paints || view.isClickable() ? view : null;
    }

    private static boolean hasText(View view) {
        return view instanceof TextView && ((TextView) view).getText().length() > 0;
    }

    private static boolean hasGround(View view) {
        return view.getBackground() != null && view.getBackground().getAlpha() > 0;
    }

    /** The middle of the view, in the window. */
    private static int[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** Whether the point lies within every view that holds this one (not scrolled or cut away). */
    private static boolean withinHolders(View view, int x, int y) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (!contains((View) p, x, y)) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return x >= at[0] && y >= at[1] && x < at[0] + view.getWidth() && y < at[1] + view.getHeight();
    }

    private static boolean inScrollingList(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView || p instanceof AbsListView || p instanceof ScrollView
                    || p instanceof NestedScrollView || p instanceof HorizontalScrollView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /**
     * A reader's tap on the middle of the view, sent to its window as the screen sends it: fails
     * when the view is 0 px, its middle lies outside what holds it, or a view drawn above takes or
     * hides that point.
     */
    public static void touch(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(describe(view) + " is 0 px, so no touch reaches it");
        }
        int[] middle = middle(view);
        int x = middle[0];
        int y = middle[1];
        View window = view.getRootView();
        if (!withinHolders(view, x, y)) {
            throw new AssertionError("A touch at " + x + "," + y + " does not reach " + describe(view) + ", off the screen\n" + dump(window));
        }
        View cover = cover(window, view);
        if (cover != null) {
            throw new AssertionError("A touch at " + x + "," + y + " does not reach " + describe(view) + ", under " + describe(cover) + "\n" + dump(window));
        }
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 1));
        MotionEvent up = MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With -Dscreens=DIR, the window's picture as DIR/name.png. */
    public static void picture(View window, String name) throws IOException {
        String dir = System.getProperty("screens");
        if (dir == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        new File(dir).mkdirs();
        try (OutputStream file = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
