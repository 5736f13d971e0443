package app.animation;

import com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

/**
 * Posted after an image is set on a switcher without fading: lays the switcher out and redraws it
 * once the current frame is done, so the new image shows at its measured size.
 */
public final class SwitcherTask implements Runnable {
    public final AnimatedImageSwitcher switcher;

    public SwitcherTask(AnimatedImageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void run() {
        switcher.requestLayout();
        switcher.invalidate();
    }
}
