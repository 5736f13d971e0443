/*
 * Walks the app by touch on a portrait phone of 360 by 740 dp drawn with native graphics, from the
 * home screen through search results, each bottom tab, sign-in, a publication, the account offer
 * of a paid issue and the countries list. At each stop usable() takes the window on top (a showing
 * dialog's, else Main's), saves its picture through Screens and adds Screens.faults for it to one
 * list, each prefixed with the stop's name. The single assertion at the end reports the faults of
 * every screen together rather than stopping at the first. Controls are found by the text they
 * show whole: textView finds the label and touch climbs to its first clickable ancestor.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.bluelinelabs.conductor.Controller;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.publications.SearchController;
import testsupport.AppStart;
import testsupport.ReaderSteps;
import testsupport.Screens;

// The app on a phone of 360 by 740 dp, drawn with native graphics, walked by touch from its start
// (with -Dscreens=DIR, each screen's picture goes to DIR).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port")
public class PhoneScreensTest {

    /**
     * Made per test instance: clears caches and marks the reader as returning, so the walk starts
     * on home.
     */
    private final AppStart app = new AppStart();
    /**
     * Collected across the whole walk and checked only at its end.
     */
    private final List<String> faults = new ArrayList<>();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void theScreensWithinThreeTouchesOfTheStartCanBeUsed() throws Exception {
        app.start();
        Main main = app.main;
        usable(main, "home");
        // A word searched for, its publications' tab.
        Screens.touch(main.findViewById(R.id.search_view));
        // The search screen is pushed on Main's router; waitInTime moves the looper clock on so
        // its transition ends and its view exists.
        AppStart.waitInTime(() -> main.getRouter().getBackstackSize() > 0 && top(main) instanceof SearchController && top(main).getView() != null);
        View search = top(main).getView();
        ((EditText) search.findViewById(R.id.search_view)).setText("example");
        touch(main, "Publications");
        // The issue's date label shows once results have loaded.
        AppStart.waitInTime(() -> textView(search, "Mon, Jan 15, 2024") != null);
        usable(main, "search");
        // Leaves search before the tabs are walked.
        main.onBackPressed();

        for (int tab : new int[] {R.id.tab_local_store, R.id.tab_my_library, R.id.tab_more}) {
            Screens.touch(main.findViewById(tab));
            // The tab's resource entry name names the stop in pictures and faults.
            usable(main, main.getResources().getResourceEntryName(tab));
        }
        Screens.touch(ReaderSteps.view(main, R.id.sign_in_button));
        AppStart.waitInTime(() -> ReaderSteps.view(main, R.id.authorization_btn_authorize) != null);
        usable(main, "sign-in");
        main.onBackPressed();

        Screens.touch(main.findViewById(R.id.tab_local_store));
        touch(main, "Le Quotidien Exemple");
        usable(main, "publication");
        // A paid issue's cover opens the account offer.
        View cover = textView(main.getWindow().getDecorView(), "Mon, Jan 15, 2024");
        while (!(cover instanceof ThumbnailView)) {
            cover = (View) cover.getParent();
        }
        Screens.touch(cover);
        AppStart.waitInTime(() -> ReaderSteps.view(main, R.id.create_account_view) != null);
        usable(main, "account-offer");
        // Back on the dialog closes the account offer, then back on Main leaves the publication.
        ShadowDialog.getLatestDialog().onBackPressed();
        main.onBackPressed();

        Screens.touch(main.findViewById(R.id.tab_local_store));
        touch(main, "Countries");
        usable(main, "countries");
        // Comparing with an empty list puts every fault in the failure message.
        assertEquals(List.of(), faults);
    }

    /**
     * The last entry of the router's backstack; callers first wait for the backstack to be
     * non-empty.
     */
    private static Controller top(Main main) {
        return main.getRouter().getBackstack().get(main.getRouter().getBackstackSize() - 1).controller();
    }

    /** A touch on the control that holds the text on the screen on top, once it shows. */
    private static void touch(Main main, String text) {
        AppStart.waitInTime(() -> textView(main.getWindow().getDecorView(), text) != null);
        View view = textView(main.getWindow().getDecorView(), text);
        // Labels are often not clickable themselves; the first clickable ancestor is the control.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        Screens.touch(view);
    }

    /** The last text view with the text shown whole, in drawing order. */
    private static TextView textView(View view, String text) {
        // Recursive: for a group each child's find replaces the earlier one, so the last match in
        // drawing order, the one drawn on top, wins; a group that is not VISIBLE hides its whole
        // subtree.
        TextView found = null;
        Rect seen = new Rect();
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inChild = textView(((ViewGroup) view).getChildAt(i), text);
                found = inChild != null ? inChild : found;
            }
        } else if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getLocalVisibleRect(seen) && seen.height() == view.getHeight()) {
            found = (TextView) view;
        }
        return found;
    }

    /** The faults of the screen on top: its shown controls and texts that are 0 px, covered or off the screen. */
    private void usable(Main main, String name) throws Exception {
        // The clock moves on by about zero here, so this idles the main looper once and lets
        // pending work draw before the picture.
        AppStart.waitInTime(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : main.getWindow().getDecorView();
        Screens.picture(window, name);
        List<String> seen = Screens.faults(window);
        if (!seen.isEmpty()) {
            // The view dump goes to standard output only when the screen has faults.
            System.out.println(name + "\n" + Screens.dump(window));
        }
        for (String fault : seen) {
            faults.add(name + ": " + fault);
        }
    }
}
