/*
 * A no-argument callback that moves the current playlist to its next section and returns Unit. It
 * does nothing when no content is loaded.
 */
package app.radio4;

import app.radio2.ReaderPresenter;

public final class PlaylistRefreshLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RadioViewController controller;

    public PlaylistRefreshLambda(RadioViewController radioViewController) {
        super(0);
        this.controller = radioViewController;
    }

    @Override
    public Object invoke() {
        ReaderPresenter radioPlaylist = RadioViewController.getViewModel(this.controller).currentContent;
        if (radioPlaylist != null) {
            radioPlaylist.goToNextSection();
        }
        return kotlin.Unit.INSTANCE;
    }
}
