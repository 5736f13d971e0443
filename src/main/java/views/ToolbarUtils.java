package views;

import android.view.View;

/**
 * Shows or hides toolbars and the other views that come and go with them.
 */
public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    /** Visible when {@code visible}, otherwise gone, so a hidden view takes no space. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
