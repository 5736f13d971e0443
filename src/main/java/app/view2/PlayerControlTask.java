/*
 * Runnable that calls one of two methods on a player control view, picked by the kind given to the
 * constructor: kind 0 calls k, and any other kind calls b.
 */
package app.view2;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlTask implements Runnable {
    public final int kind;
    public final PlayerControlView view;

    public PlayerControlTask(PlayerControlView playerControlView, int i) {
        this.kind = i;
        this.view = playerControlView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerControlView playerControlView = this.view;
                int i = PlayerControlView.h0;
                playerControlView.k();
                return;
            default:
                this.view.b();
                return;
        }
    }
}
