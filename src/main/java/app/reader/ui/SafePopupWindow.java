/*
 * ListPopupWindow that is modal, at most 320dp wide, and shifted up by one action-bar height, with
 * show and dismiss failures printed instead of thrown. createThemed wraps any context in the app
 * theme first.
 */
package app.reader.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import app.di.AppContainer;
import display.DensityUtils;
import com.facebook.login.R;

public class SafePopupWindow extends androidx.appcompat.widget.ListPopupWindow {
    public static SafePopupWindow createThemed(Context context) {
        // The themed wrapper supplies the attributes that the style lookup in the constructor
        // resolves.
        context = new ContextThemeWrapper(context, com.holamx.ipad.stdviewer.R.style.Theme_Pressreader);
        return new SafePopupWindow(context);
    }

    public SafePopupWindow(Context context) {
        super(context, null, R.attr.listPopupWindowStyle, 0);
        setModal(true);
        // Width is the smaller of the default display width and 320dp. Example: density 3 gives
        // 960 px, so a 1080 px display yields 960 and a 720 px display yields 720.
        setWidth(Math.min(((WindowManager)AppContainer.getInstance().appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), DensityUtils.dp(320)));
        // A negative offset moves the popup up by the action bar's default height.
        setVerticalOffset(-AppContainer.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
