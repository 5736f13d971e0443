/*
 * Retry button listener that reloads the device list by calling the view model's W1 with the
 * fragment's current arguments.
 */
package app.devicemanagement;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final DevicesObserver observer;

    public RetryClickListener(DevicesObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onClick(View it) {
        observer.fragment.getViewModel().W1(observer.fragment.getArgs());
    }
}
