package popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import menu.PopupMenuItem;

/**
 * A list of menu rows shown in a popup under an anchor view. A click on a row goes to the row's
 * own listener; the menu stays open until that listener (or the user) dismisses it.
 */
public final class PopupMenu {
    public final Context context;
    public View anchor;
    public ListAdapter adapter;
    /** Distance from the anchor, in dp. */
    public int offset;
    public ListPopupWindow window;

    public PopupMenu(Context context) {
        this.context = context;
    }

    public static PopupMenu create(Context context) {
        return new PopupMenu(context);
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
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getItem(position);
                if (item instanceof PopupMenuItem && ((PopupMenuItem) item).listener != null) {
                    ((PopupMenuItem) item).listener.onItemClick(view, (PopupMenuItem) item, position);
                }
            }
        });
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
