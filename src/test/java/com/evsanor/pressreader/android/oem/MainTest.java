package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Runs under the manifest's own Application (App), as the system starts the app.
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void theLauncherStartsOnItsSplashScreen() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup dialogs = main.findViewById(R.id.dialog_viewcontroller_container);
        assertTrue(dialogs.getChildCount() > 0);
    }
}
