package app.menu;

import android.view.View;

/**
 * A menu entry shown as a whole panel: the layout to inflate and what binds the inflated view.
 */
public class MenuPanelItem {

    /** Wires up the panel's inflated view. */
    public interface ViewBinder {
        void bind(View root);
    }

    public int menuId;
    public int layoutId;
    public ViewBinder viewBinder;
}
