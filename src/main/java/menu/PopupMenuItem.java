package menu;

import android.view.View;

/**
 * One row of a popup menu: an id, an icon, a title with an optional subtitle, whether it is the
 * checked row, and what a click on it does.
 */
public class PopupMenuItem {

    public interface OnItemClickListener {
        void onItemClick(View view, PopupMenuItem item, int position);
    }

    public final int id;
    public final int icon;
    public final String title;
    public final String subtitle;
    public final boolean checked;
    public final OnItemClickListener listener;

    public PopupMenuItem(int id, int icon, String title, String subtitle, boolean checked, OnItemClickListener listener) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.listener = listener;
    }
}
