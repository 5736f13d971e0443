/*
 * Click listener that passes any click to a SwitchCompat.
 */
package app.reader.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchClickForwarder implements android.view.View.OnClickListener {
    public final SwitchCompat switchCompat;

    public SwitchClickForwarder(SwitchCompat switchCompat) {
        this.switchCompat = switchCompat;
    }

    public final void onClick(View view) {
        // performClick toggles the switch and fires its checked-change listener, as a direct tap
        // would.
        switchCompat.performClick();
    }
}
