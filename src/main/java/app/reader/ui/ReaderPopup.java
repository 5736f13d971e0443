package app.reader.ui;

import android.content.Context;

/**
 * A popup menu of the page reader; its entries dismiss it before acting.
 */
public class ReaderPopup extends BasePopupWindow {

    public ReaderPopup(Context context) {
        super(context);
    }
}
