package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ep.odyssey.PdfDocument;
import streams.StreamUtils;

/**
 * Page images of a downloaded issue: renders a page of the PDF into an image file (the
 * slider's thumbnails) and reads the image layers of a page from its cache folder.
 */
public final class ImageLoader {

    /**
     * How a page is rendered: from the PDF document (usePdf) and how decoded images are stored.
     */
    public static final class Options {
        public boolean usePdf;
        public PdfDocument document;
        public BitmapFactory.Options decodeOptions;
    }

    private ImageLoader() {
    }

    /**
     * Renders the 1-based page into target as a JPEG of the given height (the width follows the
     * page's proportions when 0). Nothing is written when there is no document or the page is not
     * in it; region is not used for whole pages.
     */
    public static void renderPage(File target, MyLibraryItem item, int pageNumber, Object region, int width, int height, Options options) {
        if (options == null || !options.usePdf || options.document == null || !options.document.hasPage(pageNumber) || height <= 0) {
            return;
        }
        PdfDocument document = options.document;
        float pageWidth = document.getWidth(pageNumber);
        float pageHeight = document.getHeight(pageNumber);
        if (pageWidth <= 0 || pageHeight <= 0) {
            return;
        }
        int outWidth = width > 0 ? width : Math.max(1, Math.round(height * pageWidth / pageHeight));
        Bitmap.Config config = options.decodeOptions != null && options.decodeOptions.inPreferredConfig != null
                ? options.decodeOptions.inPreferredConfig : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(outWidth, height, config == Bitmap.Config.RGB_565 ? Bitmap.Config.ARGB_8888 : config);
        try {
            if (!document.renderPageToBitmapWithBackground(bitmap, pageNumber, outWidth / pageWidth, height / pageHeight, Color.WHITE)) {
                return;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Written to a temporary file first, so a reader never sees half a thumbnail.
            File temp = new File(target.getPath() + ".tmp");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(temp);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                StreamUtils.closeQuietly(out);
            }
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * The image layers kept in a page's cache folder, main layer first (files in name order),
     * each decoded down to about the given width. Null when the folder holds no images.
     */
    public static Bitmap[] loadBitmaps(File dir, int width) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        List<Bitmap> layers = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (!(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))) {
                continue;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            BitmapFactory.Options decode = new BitmapFactory.Options();
            // Halves the size while the image stays at least twice as wide as asked.
            int sample = 1;
            while (width > 0 && bounds.outWidth / (sample * 2) >= width) {
                sample *= 2;
            }
            decode.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decode);
            if (bitmap != null) {
                layers.add(bitmap);
            }
        }
        return layers.isEmpty() ? null : layers.toArray(new Bitmap[0]);
    }
}
