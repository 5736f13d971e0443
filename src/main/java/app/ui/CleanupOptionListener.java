/*
 * Handles a pick in the auto-cleanup dialog. It closes the dialog, turns the chosen row into a
 * cleanup value, saves that value in the preferences and refreshes the library.
 */
package app.ui;

import android.content.DialogInterface;

import app.device.AppPreferences;
import app.di.AppContainer;
import app.settings.WebContentFragment;

public final class CleanupOptionListener implements DialogInterface.OnClickListener {
    public final WebContentFragment.CleanupOptions helper;

    public CleanupOptionListener(WebContentFragment.CleanupOptions helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dlg, int position) {
        dlg.dismiss();

        // Row 0 maps to -1, which the menu shows as never cleaning up. Row n reads values[n - 1],
        // so row 2 gives values[1].
        int value = position != 0 ? helper.values[position - 1] : -1;

        final AppPreferences prefs = AppContainer.getInstance().getPreferences();
        prefs.setAutoCleanup(value);

        // Refresh library after changing cleanup
        AppContainer.getInstance().getMyLibrary().refresh(false);
    }
}
