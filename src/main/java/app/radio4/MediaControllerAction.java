package app.radio4;

import android.support.v4.media.session.MediaControllerCompat;

import jl.m_2;
import vl.a_2;
import wl.j_2;

/**
 * Swipe action that runs transport control g on the media controller. When there are no controls
 * it does nothing.
 */
public final class MediaControllerAction extends j_2 implements a_2<m_2> {
    public final RadioViewController controller;

    @Override // vl.a_2
    public m_2 invoke() {
        // Throws if the view model is not set yet.
        MediaControllerCompat.TransportControls controls = RadioViewController.requireViewModel(this.controller).getTransportControls();
        if (controls != null) {
            controls.skipToNext();
        }
        return m_2.a;
    }

    public MediaControllerAction(RadioViewController radioViewController) {
        super(0);
        this.controller = radioViewController;
    }
}
