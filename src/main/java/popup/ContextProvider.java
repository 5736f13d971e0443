package popup;

import android.content.Context;

import androidx.appcompat.widget.ListPopupWindow;

import display.DensityUtils;

/**
 * The drop-down list of the toolbar's tools menu: modal, so a tap outside closes it.
 */
public final class ContextProvider extends ListPopupWindow {

    public ContextProvider(Context context) {
        super(context);
    }

    public static ContextProvider create(Context context) {
        ContextProvider popup = new ContextProvider(context);
        popup.setModal(true);
        popup.setContentWidth(DensityUtils.dpToPx(240));
        return popup;
    }
}
