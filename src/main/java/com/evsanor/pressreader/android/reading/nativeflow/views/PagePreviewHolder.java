package com.evsanor.pressreader.android.reading.nativeflow.views;

/**
 * A page image loaded for an animated page preview, handed to the main thread: the target it was
 * loaded for, whose preview shows it in front and hides the progress.
 */
public final class PagePreviewHolder {
    public final AnimatedPagePreview.ImageTarget target;

    public PagePreviewHolder(AnimatedPagePreview.ImageTarget target) {
        this.target = target;
    }
}
