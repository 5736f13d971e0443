/*
 * Writes the remaining playback time, formatted by the controller, into the time-left label each
 * time the value changes.
 */
package app.radio4;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;

import kotlin.jvm.internal.Intrinsics;

public final class LeftTimeObserver<T> implements Observer<Integer> {
    public final RadioViewController controller;

    public LeftTimeObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(Integer num) {
        TextView textView;
        Integer left = num;
        View view = this.controller.getView();
        // Nothing is written while the controller has no view or the label is absent. A null value
        // throws at the check below.
        if (view != null && (textView = (TextView) view.findViewById(R.id.radio_playback_left)) != null) {
            RadioViewController radioViewController = this.controller;
            Intrinsics.checkNotNullExpressionValue(left, "left");
            textView.setText(RadioViewController.formatTime(radioViewController, left.intValue()));
        }
    }
}
