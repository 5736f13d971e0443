/*
 * A click listener that sends skip-to-next to the media session's transport controls, and does
 * nothing when none are available.
 */
package app.radio4;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

public final class SkipBackClickListener implements View.OnClickListener {
    public final RadioViewController controller;

    public SkipBackClickListener(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Controls are looked up on each click, so a session that connects after the listener was
        // attached is still reached.
        MediaControllerCompat.TransportControls controls = RadioViewController.getViewModel(this.controller).getTransportControls();
        if (controls != null) {
            controls.skipToNext();
        }
    }
}
