package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.di.AppContainer;
import testsupport.AppStart;

// Runs under the manifest's own Application (App), as the system starts the app, against the
// server stand-in started in-process.
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private final AppStart app = new AppStart();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void theSplashAuthorizesTheDeviceWithNoDialog() throws Exception {
        app.startServer();
        Robolectric.buildActivity(Main.class).setup();
        AppStart.waitFor(() -> AppContainer.getInstance().getServiceManager().getDefaultService() != null);

        Service service = AppContainer.getInstance().getServiceManager().getDefaultService();
        assertEquals("stdviewer", service.getName());
        assertFalse(service.getActivationId().isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void withTheServerDownTheAuthorizationDialogOffersRetry() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connection error", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        app.startServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(() -> AppContainer.getInstance().getServiceManager().getDefaultService() != null);
    }
}
