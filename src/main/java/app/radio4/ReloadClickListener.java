/*
 * A click listener that toggles between play and pause through the controller's view model, on
 * every click.
 */
package app.radio4;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final RadioViewController controller;

    public ReloadClickListener(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioViewController.getViewModel(this.controller).togglePlayPause();
    }
}
