package ui;

import com.holamx.ipad.stdviewer.R;

import app.di.AppContainer;

/**
 * Heights of the page reader's top and bottom navigation bars, in pixels.
 */
public final class ReaderChrome {

    private ReaderChrome() {
    }

    public static int getTopHeight() {
        return AppContainer.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.newspaper_view_navigation_top_height);
    }

    public static int getBottomHeight() {
        return AppContainer.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.newspaper_view_navigation_bottom_height);
    }
}
