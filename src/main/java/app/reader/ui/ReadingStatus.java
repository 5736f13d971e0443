package app.reader.ui;

import android.content.Context;

/**
 * The popup that tells the reader the reading (subscription) status of a publication; the
 * publication details screen dismisses it before showing its own menu.
 */
public class ReadingStatus extends BasePopupWindow {

    public ReadingStatus(Context context) {
        super(context);
    }
}
