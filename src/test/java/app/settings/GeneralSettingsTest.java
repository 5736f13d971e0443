/*
 * Robolectric tests of the More tab: the General settings section, feedback, customer service and
 * About. Settings are reached through openGeneral, which switches the app to offline mode so the
 * More screen offers Settings. Single-choice dialogs are read and clicked through rows and pick,
 * and pages and mails are checked through the intents Main starts. The AppStart field owns the app
 * and server and is stopped after each test.
 */
package app.settings;

import static app.articles.FlowScreen.shown;
import static app.articles.FlowScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ReaderSteps.openMore;
import static testsupport.ReaderSteps.text;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.oem.Main;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.di.AppContainer;
import testsupport.AppStart;
import testsupport.ReaderSteps;

// The General settings, the first section of Settings on the More tab, and the More tab's
// feedback, customer service and About.
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    private final AppStart app = new AppStart();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void generalShowsTheThemeAndTheCleanupAndKeepsAChangedCleanup() throws Exception {
        // app.start() launches the app and exposes its Main; openGeneral then opens Settings on
        // it.
        Main main = openGeneral(app.start().main);
        assertTrue(shown(main).contains("Dark"));
        tap(main, "Theme");
        // rows waits for the single-choice dialog and reads its labels in order.
        assertEquals(List.of("Light", "Dark", "System default"), rows());
        ShadowDialog.getLatestDialog().dismiss();

        tap(main, "Delete back issues");
        // After the pick, the summary under Delete back issues shows the chosen value.
        pick("Keep back issues for 5");
        AppStart.waitFor(() -> shown(main).contains("Keep back issues for 5"));

        // The app started again: a new process over the same storage.
        AppStart.resetProcess();
        // onCreate is called again by hand on the reset application, so the app's start-up runs
        // again before the new launch.
        RuntimeEnvironment.getApplication().onCreate();
        Main again = openGeneral(AppStart.launch());
        // The choice must survive the restart, so it is read back from storage rather than held in
        // memory.
        assertTrue(shown(again).contains("Keep back issues for 5"));
    }

    @Test
    public void feedbackAndCustomerServiceGiveTheSupportAddressAndPhone() throws Exception {
        Main main = app.start().main;
        openMore(main);
        ReaderSteps.tap(main, R.id.button_feedback);
        // The feedback intent is read from the application's shadow, not from Main's.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        ReaderSteps.tap(main, R.id.button_customer_service);
        // The customer service screen shows the support address and phone from the app's
        // configuration.
        assertEquals("support@example.com", text(main, R.id.customer_service_email));
        assertEquals("+1 555 0100", text(main, R.id.customer_service_phone));
    }

    @Test
    public void aboutsPrivacyPolicyAndLegalOpenTheirPages() throws Exception {
        Main main = app.start().main;
        openMore(main);
        ReaderSteps.tap(main, R.id.button_about);
        // page opens each row's link and reads the page itself, so the test checks the served
        // content, not just the intent.
        assertTrue(page(main, R.id.button_privacy_policy).contains("<h1>Privacy policy</h1>"));
        assertTrue(page(main, R.id.button_legal).contains("<h1>Legal</h1>"));
    }

    /** The page the row with this id opens, as the browser the app hands it to gets it. */
    private static String page(Main main, int row) throws Exception {
        ReaderSteps.tap(main, row);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page is fetched over the network from the intent's data URL, and the stream is
        // closed by try-with-resources.
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Settings from the More tab; the first section, General, shows beside the section list. */
    private static Main openGeneral(Main main) {
        // An offline-reading build (R.bool.offline_mode): its More screen offers Settings.
        AppContainer.getInstance().getSettings().appMode.isOnline = false;
        tap(main.findViewById(R.id.tab_more));
        AppStart.waitFor(() -> main.findViewById(R.id.button_settings) != null);
        tap(main.findViewById(R.id.button_settings));
        // Theme appears only once the General section is shown.
        AppStart.waitFor(() -> shown(main).contains("Theme"));
        return main;
    }

    /** The rows of the single-choice dialog on top. */
    private static List<String> rows() {
        // The dialog may open asynchronously, so the helper waits for it to be showing.
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListAdapter rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each adapter item's toString gives its label.
            labels.add(rows.getItem(i).toString());
        }
        return labels;
    }

    /** Taps the row of the single-choice dialog on top. */
    private static void pick(String label) {
        // An absent label gives -1 from indexOf.
        int row = rows().indexOf(label);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The click passes the row's view, position and the adapter's item id, as a real tap on
        // the list would.
        list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));
        // The condition holds at once, so this waits on nothing of its own; the callers wait for
        // the picked value to show.
        AppStart.waitFor(() -> true);
    }
}
