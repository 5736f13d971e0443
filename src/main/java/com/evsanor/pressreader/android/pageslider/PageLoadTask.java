/*
 * Produces the thumbnail file for one slider page in the background. When the page's thumbnail
 * file is empty, it renders the PDF page into it, retries once after a pause, and on success
 * deletes the other thumbnail variant. It checks the emitter's disposal between steps so a
 * cancelled load stops early. Unless the emitter is disposed, the finally block records a page
 * with a non-empty file in the controller's pendingPages and passes the page to emitter.a.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.article.ItemRef;

import ep.odyssey.ImageContext;
import ep.odyssey.PdfDocument;

import imaging.ImageLoader;

import java.io.File;

import jk.w_2;
import jk.y_2;

public class PageLoadTask implements y_2<ItemRef> {

    public final ImageContext document;
    public final ItemRef page;
    public final PageSliderController controller;

    public PageLoadTask(PageSliderController controller, ItemRef ref, ImageContext document) {
        this.controller = controller;
        this.page = ref;
        this.document = document;
    }

    @Override
    public void a(w_2<ItemRef> observableEmitter) throws Exception {
        // The cast gives access to isDisposed, which the checks below rely on.
        wk.b_2.a_2<ItemRef> emitter = (wk.b_2.a_2<ItemRef>) observableEmitter;
        File thumb = null;
        try {
            thumb = page.issue.getLibraryItem().getThumbnailFile(true, page.pageNumber, 0, controller.itemImageHeight);
            if (emitter.isDisposed()) {
                return;
            }

            // File.length() is 0 for a missing file as well as an empty one, so both cases render.
            // A file that already has content skips to the finally block and still counts as
            // pending.
            if (thumb.length() == 0) {
                MyLibraryItem item = page.issue.getLibraryItem();

                if (document.hasPdfPage(page.pageNumber)) {
                    PdfDocument pdfDocument = document.getPdfDocument(page.pageNumber);
                    // Returning here still runs the finally block, so the page reaches emitter.a
                    // without a thumbnail.
                    if (pdfDocument == null) {
                        return;
                    }
                    ImageLoader.Options options = new ImageLoader.Options();
                    options.usePdf = true;
                    options.document = pdfDocument;
                    options.decodeOptions = new BitmapFactory.Options();
                    options.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

                    if (emitter.isDisposed()) {
                        return;
                    }

                    ImageLoader.renderPage(thumb, item, page.pageNumber, null, 0, controller.itemImageHeight, options);
                    if (thumb.length() == 0) {
                        // retry after waiting up to three seconds
                        boolean ok = true;
                        try {
                            long timeout = 3000;
                            // The loop runs 3000 iterations of a 1 ms sleep and checks disposal on
                            // each one, so a cancelled load leaves the wait almost at once. An
                            // interrupt clears ok and skips the retry.
                            while (timeout > 0 && !emitter.isDisposed()) {
                                Thread.sleep(1);
                                timeout--;
                            }
                        } catch (Throwable e) {
                            ok = false;
                        }

                        if (!ok || emitter.isDisposed()) {
                            return;
                        }
                        ImageLoader.renderPage(thumb, item, page.pageNumber, null, 0, controller.itemImageHeight, options);
                    }

                    // The thumbnail fetched with false is removed only after a render produced
                    // content, so a failed render leaves it in place.
                    if (thumb.length() > 0) {
                        File alternateThumb = item.getThumbnailFile(false, page.pageNumber, 0, controller.itemImageHeight);
                        if (alternateThumb.exists()) {
                            alternateThumb.delete();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Errors are printed and swallowed so that the finally block still runs its
            // bookkeeping.
            t.printStackTrace();
        } finally {
            // A disposed emitter gets nothing and the page is not marked pending, so a later
            // loadVisiblePages call can schedule it again.
            if (!emitter.isDisposed()) {
                if (thumb != null && thumb.length() > 0) {
                    synchronized (controller.pendingPages) {
                        controller.pendingPages.add(page.pageNumber);
                    }
                }

                // Reached whether or not a thumbnail exists.
                emitter.a(page);
            }
        }
    }
}
