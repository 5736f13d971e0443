/*
 * A no-argument callback that sends skip-to-previous to the media session's transport controls and
 * returns Unit. It does nothing when no controls are available.
 */
package app.radio4;

import android.support.v4.media.session.MediaControllerCompat;

public final class TransportPlayLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RadioViewController controller;

    public TransportPlayLambda(RadioViewController radioViewController) {
        super(0);
        this.controller = radioViewController;
    }

    @Override
    public Object invoke() {
        // Controls are fetched on each call rather than captured at construction.
        MediaControllerCompat.TransportControls controls = RadioViewController.getViewModel(this.controller).getTransportControls();
        if (controls != null) {
            controls.skipToPrevious();
        }
        return kotlin.Unit.INSTANCE;
    }
}
