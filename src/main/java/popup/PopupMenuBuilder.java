package popup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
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
        // As wide as its widest row: the anchor, an icon, is narrower than the rows' words.
        popup.setContentWidth(widestRow());
        popup.setModal(true);
        int offsetPx = Math.round(offset * context.getResources().getDisplayMetrics().density);
        popup.setVerticalOffset(offsetPx);
        window = popup;
        popup.show();
    }

    private int widestRow() {
        int widest = 0;
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            widest = Math.max(widest, row.getMeasuredWidth());
        }
        return widest;
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
