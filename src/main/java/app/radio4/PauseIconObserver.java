/*
 * Sets the radio screen's play button to the pause drawable each time its LiveData emits; the
 * value passed in does not choose the icon. The update is skipped while the controller has no view
 * or the view has no playback_control_play.
 */
package app.radio4;

import android.view.View;
import android.widget.ImageView;

import com.holamx.ipad.stdviewer.R;

public final class PauseIconObserver<T> implements androidx.lifecycle.Observer {

    public final RadioViewController fragment;

    @Override
    public void onChanged(Object obj) {
        Boolean isPlaying = (Boolean) obj;
        View view = this.fragment.getView();
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.playback_control_play);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_pause_white_24dp);
            }
        }
    }

    public PauseIconObserver(RadioViewController radioViewController) {
        this.fragment = radioViewController;
    }
}
