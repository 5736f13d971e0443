package app.articledetail;

import android.graphics.Point;

/**
 * A dialog screen that gives the size it wants: the dialog wrapper asks through PointCallback and
 * the answer comes from getDialogSize.
 */
public interface DialogSizeProvider extends PointCallback {

    /** Writes the wanted width and height into point; mode is the wrapper's current content height. */
    void getDialogSize(int mode, Point point);

    @Override
    default void onPointChanged(int id, Point point) {
        getDialogSize(id, point);
    }
}
