/*
 * Swaps the radio screen's status indicator and play button according to the connection flag. True
 * shows playback_control_status and hides playback_control_play, and false does the reverse, so
 * the two trade places. Each view is looked up on its own and skipped when the controller has no
 * view.
 */
package app.radio4;

import android.view.View;
import android.widget.ImageView;

import com.holamx.ipad.stdviewer.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackControlsObserver<T> implements androidx.lifecycle.Observer {

    public final RadioViewController fragment;

    @Override
    public void onChanged(Object obj) {
        // A null value makes the Kotlin checks below throw a NullPointerException.
        Boolean connected = (Boolean) obj;
        View view = this.fragment.getView();
        if (view != null) {
            View findViewById = view.findViewById(R.id.playback_control_status);
            if (findViewById != null) {
                Intrinsics.checkNotNullExpressionValue(connected, "it");
                // INVISIBLE keeps the layout space so neighbours do not shift
                // when it toggles.
                findViewById.setVisibility(connected.booleanValue() ? View.VISIBLE : View.INVISIBLE);
            }
        }
        View view2 = this.fragment.getView();
        if (view2 != null) {
            ImageView imageView = (ImageView) view2.findViewById(R.id.playback_control_play);
            if (imageView != null) {
                Intrinsics.checkNotNullExpressionValue(connected, "it");
                // This is the inverse of the status view, e.g. connected true leaves the play
                // button INVISIBLE.
                imageView.setVisibility(!connected.booleanValue() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
    public PlaybackControlsObserver(RadioViewController radioViewController) {
        this.fragment = radioViewController;
    }
}
