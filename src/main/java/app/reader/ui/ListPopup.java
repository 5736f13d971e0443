package app.reader.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A drop-down list of menu items shown under an anchor view.
 */
public class ListPopup extends ListPopupWindow {
    /** The view the list drops down from; it must be set before show(). */
    public View anchorView;

    public ListPopup(Context context) {
        super(context);
        setModal(true);
    }

    public static ListPopup create(Context context) {
        return new ListPopup(context);
    }

    @Override
    public void show() {
        setAnchorView(anchorView);
        super.show();
    }
}
