package ui;

import android.content.res.Resources;

import com.holamx.ipad.stdviewer.R;

import app.di.AppContainer;

/**
 * Heights of the system status bar and of the app's toolbar, in pixels.
 */
public final class ScreenInsets {

    private ScreenInsets() {
    }

    /** The system's status bar height, 0 if the system does not tell it. */
    public static int statusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? system.getDimensionPixelSize(id) : 0;
    }

    public static int toolbarHeight() {
        return AppContainer.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
    }
}
