/*
 * Produces the thumbnail for one page of a library issue. It needs the issue's article index,
 * taken from the item or loaded through Issue2.load. A stored "thumbnail_toc" page image is
 * decoded if present. Otherwise the page is rendered through ReaderComponentBase.renderThumbnail
 * from the PDF document or from the pages zip, with caching enabled. The page number is the view's
 * tag.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.article.Bounds;
import app.article.Issue2;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import ep.odyssey.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class PageThumbnailTask extends ImageTask {

    public final int targetSize;
    public final Integer page;
    public final MyLibraryItem libraryItem;
    public final PdfDocument pdfDocument;

    public PageThumbnailTask(final PdfDocument pdfDocument, final ImageView toView, final MyLibraryItem libraryItem, final int page,
                             final int targetSize2) {

        super("LoadPageThumbnailTask");
        target.bindView(toView, page, true);
        this.page = page;
        this.libraryItem = libraryItem;
        this.targetSize = targetSize2;
        this.pdfDocument = pdfDocument;
    }

    @Override
    public void run() {
        // Without an index nothing is decoded. postBitmap(null) is then a no-op, so the view stays
        // blank from the bind.
        Issue2 index = libraryItem.articleIndex != null ? libraryItem.articleIndex : Issue2.load(libraryItem);

        Bitmap targetBitmap = null;
        if (index != null) {
            // The true variant is tried first. The false variant is tried only when there is no
            // PDF document.
            File srcFile = libraryItem.getPageImageFile("thumbnail_toc", true, page, 0, 0);
            if (pdfDocument == null && !srcFile.exists())
                srcFile = libraryItem.getPageImageFile("thumbnail_toc", false, page, 0, 0);
            if (srcFile.exists()) {
                targetBitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
            } else {
                Bounds bounds = index.getPage(page).bounds;
                // Multiplying before dividing keeps the page's aspect ratio in integers. For
                // example, a targetSize of 200 on a 600x800 page gives 200*600/800 = 150, whereas
                // 600/800 would truncate to 0 first.
                int size = targetSize * bounds.width / bounds.height;
                ReaderComponentBase.RenderOptions options = new ReaderComponentBase.RenderOptions();
                options.cacheEnabled = true;

                ZipFile zf = null;
                try {
                    // When a PDF document is present it is what gets rendered, and the pages zip
                    // is opened only when it is absent.
                    if ((options.document = pdfDocument) == null) {
                        zf = new ZipFile(libraryItem.getPagesDir());
                    }
                    targetBitmap = ReaderComponentBase.renderThumbnail(srcFile, libraryItem, page, zf, targetSize, size, options);
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    // The zip is closed whether rendering succeeded or threw.
                    try {
                        if (zf != null) {
                            zf.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        target.postBitmap(targetBitmap);
    }
}
