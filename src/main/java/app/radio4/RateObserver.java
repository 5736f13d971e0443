/*
 * Swaps the speed button icon to match the playback rate. 50, 100 and 150 each get their own icon;
 * 200, null or any other value shows ic_20x.
 */
package app.radio4;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;

public final class RateObserver<T> implements Observer<Integer> {
    public final RadioViewController controller;

    public RateObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(Integer num) {
        Integer rate = num;
        // Does nothing when the speed button is absent.
        ImageView imageView = this.controller.speedButton;
        if (imageView != null) {
            imageView.setImageResource((rate != null && rate.intValue() == 50) ? R.drawable.ic_05x : (rate != null && rate.intValue() == 100) ? R.drawable.ic_10x : (rate != null && rate.intValue() == 150) ? R.drawable.ic_15x : R.drawable.ic_20x);
        }
    }
}
