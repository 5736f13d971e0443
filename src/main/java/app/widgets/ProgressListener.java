package app.widgets;

import android.view.View;

import app.results.ResultsAdapter;

/**
 * Results listener that owns the progress view shown while results load.
 */
public class ProgressListener implements ResultsAdapter.Listener {
    public final View progressView;

    public ProgressListener(View progressView) {
        this.progressView = progressView;
    }
}
