/*
 * Re-applies the radio screen's gestures with each new ContentScope value, but only once the view
 * model holds metadata. Values that arrive before the metadata are dropped, not kept for later.
 */
package app.radio4;

import app.issues2.ContentScope;

public final class PlaybackStateObserver<T> implements androidx.lifecycle.Observer {

    public final RadioViewController fragment;

    @Override
    public void onChanged(Object obj) {
        ContentScope stopped = (ContentScope) obj;
        if (RadioViewController.getViewModel(this.fragment).metadataData.getValue() != null) {
            RadioViewController.setupGestures(this.fragment, stopped);
        }
    }
    public PlaybackStateObserver(RadioViewController radioViewController) {
        this.fragment = radioViewController;
    }
}
