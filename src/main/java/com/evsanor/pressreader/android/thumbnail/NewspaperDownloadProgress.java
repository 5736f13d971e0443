/*
 * Keeps one download status and shows it by switching between a progress bar and a state icon.
 * setState is the one place that sets both the status and the views. a() resets the view to
 * Stopped, and setMylibraryGroup maps a library group's downloaded and downloading flags onto a
 * status. Each branch of setState sets the visibility of both views, so the result does not depend
 * on the previous status. Progress values are percentages of the bar's max.
 */
package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.holamx.ipad.stdviewer.R;

import library.MyLibraryGroup;

/**
 * Shows where an issue's download stands: an icon for "in the cloud" or "ready", and a progress
 * bar while it downloads.
 */
public class NewspaperDownloadProgress extends FrameLayout {

    public enum DownloadStatus {
        Stopped,
        Cloud,
        Downloading,
        Ready
    }

    private final ProgressBar progressBar;
    private final ImageView stateIcon;
    private DownloadStatus status = DownloadStatus.Stopped;

    public NewspaperDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.download_progress, this);
        progressBar = findViewById(R.id.item_download_progress);
        stateIcon = findViewById(R.id.item_state);
        // With a max of 100, the progress passed to setState is a percentage; 40 fills the bar to
        // 40%.
        progressBar.setMax(100);
        // Sets the visibility of both views explicitly to the Stopped look right after inflation.
        a();
    }

    public DownloadStatus getStatus() {
        return status;
    }

    /** Back to the start: nothing downloaded, nothing shown. */
    public void a() {
        setState(DownloadStatus.Stopped, 0);
    }

    /** Shows the status; progress (0 to 100) counts while downloading, -1 keeps the bar as it is. */
    public void setState(DownloadStatus newStatus, int progress) {
        status = newStatus;
        switch (newStatus) {
            case Downloading:
                progressBar.setVisibility(View.VISIBLE);
                // The bar spins only when no value is given and none has been shown yet. For
                // example, (Downloading, -1) on a fresh bar is indeterminate, but after 40 was
                // shown, a -1 keeps the bar at 40.
                progressBar.setIndeterminate(progress < 0 && progressBar.getProgress() == 0);
                if (progress >= 0) {
                    progressBar.setProgress(progress);
                }
                stateIcon.setVisibility(View.GONE);
                break;
            case Cloud:
                progressBar.setVisibility(View.GONE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.ic_download_cloud);
                break;
            case Ready:
                progressBar.setVisibility(View.GONE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.ic_check_filled);
                break;
            case Stopped:
            default:
                // Resetting to 0 lets a later (Downloading, -1) show the indeterminate bar again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.ic_download);
                break;
        }
    }

    /** Shows the combined download state of the group's issues. */
    public void setMylibraryGroup(MyLibraryGroup group) {
        // No group shows the reset Stopped state.
        if (group == null) {
            a();
        } else if (group.isDownloaded()) {
            setState(DownloadStatus.Ready, 100);
        } else if (group.isDownloading()) {
            // The group's progress passes straight through; a negative value keeps the bar where
            // it is.
            setState(DownloadStatus.Downloading, group.getProgress());
        } else {
            setState(DownloadStatus.Stopped, 0);
        }
    }
}
