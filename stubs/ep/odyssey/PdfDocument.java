// Stands in for the odyssey engine's PDF document: one issue PDF file, read and drawn with Android's PdfRenderer.
package ep.odyssey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class PdfDocument {

    public final File file;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;

    public PdfDocument(File file) {
        this.file = file;
    }

    /** Whether this device can draw PDF pages (Android's PdfRenderer came with API 21). */
    public static boolean isPDFSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    private synchronized PdfRenderer open() {
        if (renderer == null && file != null && file.isFile()) {
            try {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(descriptor);
            } catch (IOException | RuntimeException e) {
                close();
            }
        }
        return renderer;
    }

    /** Number of pages, 0 when the file cannot be read. */
    public synchronized int getPageCount() {
        PdfRenderer pdf = open();
        return pdf == null ? 0 : pdf.getPageCount();
    }

    /** Whether the 1-based page is in this document. */
    public boolean hasPage(int pageNumber) {
        return pageNumber >= 1 && pageNumber <= getPageCount();
    }

    /** Width of the 1-based page in points, 0 when it is missing. */
    public synchronized float getWidth(int pageNumber) {
        if (!hasPage(pageNumber)) {
            return 0;
        }
        try (PdfRenderer.Page page = renderer.openPage(pageNumber - 1)) {
            return page.getWidth();
        }
    }

    /** Height of the 1-based page in points, 0 when it is missing. */
    public synchronized float getHeight(int pageNumber) {
        if (!hasPage(pageNumber)) {
            return 0;
        }
        try (PdfRenderer.Page page = renderer.openPage(pageNumber - 1)) {
            return page.getHeight();
        }
    }

    /** Draws the 1-based page scaled by scaleX and scaleY into the bitmap's top left corner. */
    public boolean renderPageToBitmap(Bitmap bitmap, int pageNumber, float scaleX, float scaleY) {
        return renderPageSliceToBitmap(bitmap, pageNumber, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleX, scaleY);
    }

    /** As renderPageToBitmap, over a background of the given color. */
    public boolean renderPageToBitmapWithBackground(Bitmap bitmap, int pageNumber, float scaleX, float scaleY, int backgroundColor) {
        new Canvas(bitmap).drawColor(backgroundColor);
        return renderPageToBitmap(bitmap, pageNumber, scaleX, scaleY);
    }

    /**
     * Draws the part of the scaled 1-based page that starts at (offsetX, offsetY) scaled pixels
     * into the bitmap; width and height are the slice's size in points.
     */
    public synchronized boolean renderPageSliceToBitmap(Bitmap bitmap, int pageNumber, int offsetX, int offsetY,
                                                        int width, int height, float scaleX, float scaleY) {
        if (!hasPage(pageNumber)) {
            return false;
        }
        try (PdfRenderer.Page page = renderer.openPage(pageNumber - 1)) {
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            matrix.postTranslate(-offsetX, -offsetY);
            page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Closes the file. */
    public synchronized void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
    }
}
