package popup;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/**
 * A list of menu rows shown in a popup under an anchor view. The rows handle their own clicks
 * (MenuAdapter); the menu stays open until a row's listener (or the user) dismisses it.
 */
public final class PopupMenuBuilder {
    public final Context context;
    public View anchor;
    public ListAdapter adapter;
    /** Distance from the anchor, in dp. */
    public int offset;
    public ListPopupWindow window;

    public PopupMenuBuilder(Context context) {
        this.context = context;
    }

    public static PopupMenuBuilder create(Context context) {
        return new PopupMenuBuilder(context);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void show() {
        ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        int offsetPx = Math.round(offset * context.getResources().getDisplayMetrics().density);
        popup.setVerticalOffset(offsetPx);
        window = popup;
        popup.show();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
