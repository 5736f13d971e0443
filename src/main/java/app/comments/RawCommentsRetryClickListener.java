/*
 * Runs the raw comments view's retry action when tapped, unless that action is already running.
 */
package app.comments;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

public class RawCommentsRetryClickListener implements View.OnClickListener {
    public final RawCommentsThreadView rawView;

    public RawCommentsRetryClickListener(RawCommentsThreadView view) {
        rawView = view;
    }

    @Override
    public void onClick(View v) {
        // A tap that arrives during a run is dropped, so repeated taps do not start a second run
        // alongside it.
        if (!rawView.isRunning(rawView.retryAction)) {
            rawView.retryAction.run();
        }
    }
}
