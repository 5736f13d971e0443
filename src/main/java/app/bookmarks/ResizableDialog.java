/*
 * A Dialog that sizes its window to the screen and re-sizes when its content's layout changes.
 * setContentView attaches OrientationChangeListener, which calls resize and records the
 * orientation in the shared field. Subclasses override resize.
 */
package app.bookmarks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import display.DensityUtils;

public class ResizableDialog extends Dialog {
    public static final int minDialogSize = DensityUtils.dp(600);
    /**
     * Last orientation applied; -1 forces a resize on the first layout pass.
     */
    public int orientation = -1;

    public ResizableDialog(Context context) {
        super(context);
    }

    public void resize() {
        // On tablets each side is 70% of the screen, raised to minDialogSize when smaller; phones
        // use 90% with no minimum. For example, a 1000 x 1600 tablet screen gives 700 x 1120
        // before the minimum is applied.
        Point screenSize = DensityUtils.getScreenSize(getContext());
        int i = minDialogSize;
        int i2 = (int) (((double) screenSize.y) * 0.7d);
        int i3 = screenSize.x;
        int i4 = (int) (((double) i3) * 0.7d);
        if (i2 < i) {
            i2 = i;
        }
        if (i4 >= i) {
            i = i4;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        if (DensityUtils.isTablet()) {
            layoutParams.width = i;
            layoutParams.height = i2;
        } else {
            layoutParams.width = (int) (i3 * 0.9d);
            layoutParams.height = (int) (((double) screenSize.y) * 0.9d);
        }
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each call adds a new listener, so the view passed in is the one whose layout changes
        // trigger resizing.
        view.addOnLayoutChangeListener(new OrientationChangeListener(this));
    }
}
