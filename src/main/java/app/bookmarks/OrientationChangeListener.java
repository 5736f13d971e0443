/*
 * Resizes a ResizableDialog when its content view's bounds or the screen orientation change.
 * ResizableDialog attaches it in setContentView.
 */
package app.bookmarks;

import android.app.Activity;
import android.view.View;

import app.navigation3.ScreenNavigator;

public final class OrientationChangeListener implements View.OnLayoutChangeListener {
    public final ResizableDialog owner;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        ResizableDialog resizableDialog = this.owner;
        Activity findActivity = ScreenNavigator.findActivity(resizableDialog.getContext());
        int i9 = 0;
        if (findActivity != null) {
            i9 = findActivity.getResources().getConfiguration().orientation;
        }
        // The four layout arguments are left, top, right and bottom, followed by their old values,
        // so the checks compare new and old height and width. orientation starts at -1, which no
        // configuration value matches, so the first layout always resizes.
        if (resizableDialog.orientation != i9 || (i2 - i4 != i6 - i8) || (i - i3 != i5 - i7)) {
            resizableDialog.resize();
            // The orientation is stored only after resizing, so the next call compares against the
            // size just applied.
            resizableDialog.orientation = i9;
        }
    }

    public OrientationChangeListener(ResizableDialog resizableDialog) {
        this.owner = resizableDialog;
    }
}
