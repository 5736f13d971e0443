package app.settings;

import static app.articles.FlowScreen.shown;
import static app.articles.FlowScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.List;

import app.di.AppContainer;
import testsupport.AppStart;

// The General settings, the first section of Settings on the More tab.
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    private final AppStart app = new AppStart();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void generalShowsTheThemeAndTheCleanupAndKeepsAChangedCleanup() throws Exception {
        Main main = openGeneral(app.start().main);
        assertTrue(shown(main).contains("Dark"));
        tap(main, "Theme");
        assertEquals(List.of("Light", "Dark", "System default"), rows());
        ShadowDialog.getLatestDialog().dismiss();

        tap(main, "Delete back issues");
        pick("Keep back issues for 5");
        AppStart.waitFor(() -> shown(main).contains("Keep back issues for 5"));

        // The app started again: a new process over the same storage.
        AppStart.resetProcess();
        RuntimeEnvironment.getApplication().onCreate();
        Main again = openGeneral(AppStart.launch());
        assertTrue(shown(again).contains("Keep back issues for 5"));
    }

    /** Settings from the More tab; the first section, General, shows beside the section list. */
    private static Main openGeneral(Main main) {
        // An offline-reading build (R.bool.offline_mode): its More screen offers Settings.
        AppContainer.getInstance().getSettings().appMode.isOnline = false;
        tap(main.findViewById(R.id.tab_more));
        AppStart.waitFor(() -> main.findViewById(R.id.button_settings) != null);
        tap(main.findViewById(R.id.button_settings));
        AppStart.waitFor(() -> shown(main).contains("Theme"));
        return main;
    }

    /** The rows of the single-choice dialog on top. */
    private static List<String> rows() {
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListAdapter rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            labels.add(rows.getItem(i).toString());
        }
        return labels;
    }

    /** Taps the row of the single-choice dialog on top. */
    private static void pick(String label) {
        int row = rows().indexOf(label);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));
        AppStart.waitFor(() -> true);
    }
}
