package menu;

import android.view.View;

/**
 * One entry of a popup or toolbar menu: an icon, a title, an optional subtitle and what a tap
 * does. MenuAdapter shows a list of them.
 */
public class MenuItem2 {

    /** Runs when the entry is tapped. */
    public interface ItemListener {
        void onItemClick(View view, MenuItem2 item, int position);
    }

    public interface OnItemClickListener extends ItemListener {
    }

    /** A listener that may take the tap as a plain click on the row's view. */
    public interface ClickListener extends ItemListener {
        @Override
        default void onItemClick(View view, MenuItem2 item, int position) {
            onClick(view);
        }

        default void onClick(View view) {
        }
    }

    /** A listener that acts on the entry rather than only on the tap. */
    public interface OnActionListener extends ItemListener {
        void onItemAction(View view, MenuItem2 item, int position);

        @Override
        default void onItemClick(View view, MenuItem2 item, int position) {
            onItemAction(view, item, position);
        }
    }

    public int itemId;
    public int iconRes;
    public String title;
    public String subtitle;
    /** True for the entry that stands for the current choice. */
    public boolean selected;
    public boolean enabled = true;
    /** Entries that need the network; they are shown disabled while offline. */
    public boolean onlineOnly;
    /** The row layout of this entry; 0 takes the adapter's. */
    public int layoutRes;
    public ItemListener clickListener;

    public MenuItem2() {
    }

    public MenuItem2(int itemId, int iconRes, String title, ItemListener listener) {
        this(itemId, iconRes, title, null, false, listener);
    }

    public MenuItem2(int itemId, int iconRes, String title, String subtitle, ItemListener listener) {
        this(itemId, iconRes, title, subtitle, false, listener);
    }

    public MenuItem2(int itemId, int iconRes, String title, String subtitle, boolean selected, ItemListener listener) {
        this.itemId = itemId;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.clickListener = listener;
    }

    /** Hands a tap on the entry's row to its listener; disabled entries ignore it. */
    public void onClick(View view, int position) {
        if (enabled && clickListener != null) {
            clickListener.onItemClick(view, this, position);
        }
    }
}
