package app.upload;

import android.widget.ProgressBar;

import com.evsanor.pressreader.android.core.net.MediaUpload;

import app.articledetail.CreatePostFragment;

/**
 * Shows how much of an image upload has been sent on the image's progress bar, as a percentage.
 * The upload reports from its own thread, so the bar is updated on the main thread.
 */
public final class UploadProgressListener implements MediaUpload.ProgressListener {
    public final CreatePostFragment fragment;
    public final ProgressBar progressBar;

    public UploadProgressListener(CreatePostFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(long sentBytes, long totalBytes) {
        if (totalBytes <= 0) {
            return;
        }
        final int percent = (int) (sentBytes * 100 / totalBytes);
        progressBar.post(() -> {
            progressBar.setMax(100);
            progressBar.setProgress(percent);
        });
    }
}
