/*
 * Switches a progress bar to a fixed maximum and value when run.
 */
package app.articledetail;

import android.widget.ProgressBar;

public class ProgressRunnable implements Runnable {
    public final ProgressBar progressBar;
    public final int max;
    public final int progress;

    public ProgressRunnable(CreatePostFragment fragment, ProgressBar progressBar, int max, int progress) {
        this.progressBar = progressBar;
        this.max = max;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.progressBar.setIndeterminate(false);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100, 150 of 200 would stick at 100.
        this.progressBar.setMax(this.max);
        this.progressBar.setProgress(this.progress);
    }
}
