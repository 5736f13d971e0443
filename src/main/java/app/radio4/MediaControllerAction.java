/*
 * A zero-argument action that asks the view model's transport controls to skip to the next item,
 * and does nothing when there are no controls; setupGestures uses it as the left-swipe action.
 */
package app.radio4;

import android.support.v4.media.session.MediaControllerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaControllerAction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioViewController controller;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        MediaControllerCompat.TransportControls controls = RadioViewController.requireViewModel(this.controller).getTransportControls();
        if (controls != null) {
            controls.skipToNext();
        }
        return Unit.INSTANCE;
    }

    public MediaControllerAction(RadioViewController radioViewController) {
        // super(0) declares the lambda's arity: it takes no arguments.
        super(0);
        this.controller = radioViewController;
    }
}
