package app.articles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.holamx.ipad.stdviewer.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppStart;
import widgets.BaseClickListener;

/** What the feeds and the article screen show, and the taps a reader makes on them. */
public final class FlowScreen {

    private FlowScreen() {
    }

    /** The Home tab opened from the started app, its feed shown. */
    public static Main openHome(AppStart app) throws Exception {
        app.start();
        Main main = app.main;
        tap(main.findViewById(R.id.tab_home));
        AppStart.waitFor(() -> shown(main).contains("City opens new library"));
        return main;
    }

    /** A tap a moment after the last one (rows ignore taps that follow another too closely). */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(BaseClickListener.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        AppStart.waitFor(() -> true);
    }

    /** Taps the tappable view that holds the text, scrolling the list on top until it shows. */
    public static void tap(Activity activity, String text) {
        AppStart.waitFor(() -> textView(activity, text) != null || scroll(activity));
        View view = textView(activity, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Scrolls the top list one row on; false at its end. */
    private static boolean scroll(Activity activity) {
        RecyclerView list = (RecyclerView) topOf(activity, R.id.recycler_view);
        if (list == null || !list.canScrollVertically(1)) {
            return false;
        }
        list.scrollBy(0, list.getHeight() / 2);
        return false;
    }

    /** The texts shown, top list scrolled to its end, from its first row on. */
    public static List<String> scrolledThrough(Activity activity) {
        RecyclerView list = (RecyclerView) topOf(activity, R.id.recycler_view);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            long until = System.currentTimeMillis() + 200;
            AppStart.waitFor(() -> System.currentTimeMillis() > until);
            seen.addAll(shown(activity));
        }
        return seen;
    }

    /** The last shown view with the id (the top block's, as the reader sees it). */
    public static View topOf(Activity activity, int id) {
        List<View> views = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), views);
        View top = null;
        for (View view : views) {
            if (view.getId() == id) {
                top = view;
            }
        }
        return top;
    }

    /** The last shown view of the class (the top block's, as the reader sees it). */
    public static <T extends View> T topOf(Activity activity, Class<T> type) {
        List<View> views = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), views);
        T top = null;
        for (View view : views) {
            if (type.isInstance(view)) {
                top = type.cast(view);
            }
        }
        return top;
    }

    public static TextView textView(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
    }

    public static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    public static List<String> shown(View root) {
        List<View> views = new ArrayList<>();
        walk(root, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString().trim());
            }
        }
        return texts;
    }

    private static void walk(View view, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Picks the item of the article's menu, opened from its tools. */
    public static void articleMenu(Main main, String item) {
        tap(((ArticleToolsBlock) main.findViewById(R.id.article_tools_block)).moreButton);
        menuItem(item);
    }

    /** Picks the item of the menu that just opened. */
    public static void menuItem(String item) {
        AppStart.waitFor(() -> menuPopup() != null && menuPopup().isShowing());
        ListView items = (ListView) menuPopup().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View row = items.getAdapter().getView(i, null, items);
            if (shown(row).contains(item)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("No " + item + " in the menu");
    }

    /** The menu that opened last. */
    public static PopupWindow menuPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
