package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipFile;

import ep.odyssey.PdfDocument;
import imageloader.PageBitmaps;
import imaging.ImageLoader;
import streams.StreamUtils;

/**
 * Renders a page thumbnail of a downloaded issue: from the PDF when the options carry a
 * document, else from the page's image in the pages archive. With caching on, the
 * thumbnail is kept in its file for the next time.
 */
public final class ReaderComponentBase {

    /** How a thumbnail is rendered: the PDF document to draw from and whether to keep the file. */
    public static final class RenderOptions {
        public boolean cacheEnabled;
        public PdfDocument document;
    }

    private ReaderComponentBase() {
    }

    public static Bitmap renderThumbnail(File target, MyLibraryItem item, int page, ZipFile pages, int height, int width, RenderOptions options) {
        Bitmap bitmap = null;
        if (options.document != null) {
            ImageLoader.Options pdfOptions = new ImageLoader.Options();
            pdfOptions.usePdf = true;
            pdfOptions.document = options.document;
            ImageLoader.renderPage(target, item, page, null, width, height, pdfOptions);
            if (target.exists()) {
                bitmap = BitmapFactory.decodeFile(target.getAbsolutePath());
                if (!options.cacheEnabled) {
                    target.delete();
                }
            }
            return bitmap;
        }
        if (pages == null) {
            return null;
        }
        List<Bitmap> layers = PageBitmaps.load(new File(pages.getName()), page);
        if (layers.isEmpty()) {
            return null;
        }
        Bitmap source = layers.get(0);
        bitmap = Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
        for (Bitmap layer : layers) {
            if (layer != bitmap) {
                layer.recycle();
            }
        }
        if (options.cacheEnabled) {
            FileOutputStream out = null;
            try {
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new FileOutputStream(target);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(out);
            }
        }
        return bitmap;
    }
}
