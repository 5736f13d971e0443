package imageloader;

import android.view.View;
import android.widget.ImageView;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.imageloader.PageThumbnailTask;
import ep.odyssey.PdfDocument;

/**
 * Draws one page of an issue's PDF into an image view, like a page thumbnail, and then runs the
 * given action on the view's thread, once the page is shown.
 */
public final class PdfPageTask extends PageThumbnailTask {
    public final Runnable onLoaded;

    public PdfPageTask(PdfDocument pdfDocument, ImageView toView, MyLibraryItem libraryItem, int page, int targetSize, Runnable onLoaded) {
        super(pdfDocument, toView, libraryItem, page, targetSize);
        this.onLoaded = onLoaded;
    }

    @Override
    public void run() {
        super.run();
        View view = target.view != null ? target.view.get() : null;
        if (view != null && onLoaded != null && !isCancelled()) {
            view.post(onLoaded);
        }
    }
}
