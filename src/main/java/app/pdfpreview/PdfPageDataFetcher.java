/*
 * Renders one article region of a PDF page into an in-memory PNG stream for Glide. The constructor
 * fixes the output size from the requested size and the region's layout rectangle. loadData then
 * tries to draw that region straight from the PDF document, falls back to a page image file, and
 * reports either a stream or a failure to the callback. All of this work happens inside loadData
 * before it returns.
 */
package app.pdfpreview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import app.article.Bounds;
import app.article.ItemRef;

import app.links.LinkHelper;

import ep.odyssey.ImageContext;
import ep.odyssey.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class PdfPageDataFetcher implements DataFetcher<InputStream> {
    public final PdfModel model;
    public final int width;
    public final int height;

    public PdfPageDataFetcher(PdfModel model, int width, int height) {
        this.model = model;
        // Keeps the region's aspect ratio but never goes above the requested height, using integer
        // division. For example, width 600 with a 300 by 400 region gives 600*400/300 = 800, so a
        // requested height of 1000 becomes 800.
        if (width > 0) {
            this.width = width;
            Bounds layout = model.pageInfo.layoutRect;
            this.height = Math.min(height, width * layout.height / layout.width);
        } else {
            this.width = model.pageInfo.layoutRect.width * 2;
            this.height = model.pageInfo.layoutRect.height * 2;
        }
    }

    /**
     * loadData finishes before returning and keeps nothing open, so there is nothing to free or
     * stop here or in cancel.
     */
    @Override
    public void cleanup() {
        // do nothing
    }

    @Override
    public void cancel() {
        // do nothing
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        int width = this.width;
        // the rendered slice leaves out a border of 2 on every side of the layout rect
        float scale = width * 1.0f / (model.pageInfo.layoutRect.width - 4);
        // RGB_565 has no alpha channel and uses half the memory of ARGB_8888.
        Bitmap img = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        boolean rendered = false;
        final ImageContext imageContext = model.document;
        PdfDocument pdfContext = imageContext.getPdfDocument(model.pageInfo.issue.layout.pageNumber);
        if (pdfContext != null) {
            ItemRef ref = model.pageInfo.issue.layout;
            // The slice origin is the region's top-left corner inside the border, scaled and
            // clamped at zero. The returned flag tells whether drawing succeeded.
            rendered = pdfContext.renderPageSliceToBitmap(img, ref.pageNumber,
                    Math.max(0, (int)((model.pageInfo.layoutRect.left + 2) * scale)),
                    Math.max(0, (int)((model.pageInfo.layoutRect.top + 2) * scale)),
                    model.pageInfo.layoutRect.width - 4,
                    model.pageInfo.layoutRect.height - 4,
                    scale,
                    scale);
        }
        if (!rendered) {
            // fall back to an image file of the page
            try {
                // The image file is looked up by the scale as a percentage, so 2.0 becomes 200.
                // The decoded bitmap keeps the file's own size, not the width and height set in
                // the constructor.
                File pdf = LinkHelper.getPageImageFile(null, model.pageInfo, (int) (scale * 100));
                if (pdf != null && pdf.exists()) {
                    img = BitmapFactory.decodeFile(pdf.getAbsolutePath());
                    rendered = img != null;
                }
            } catch (Throwable e) {
                // do nothing
            }
        }

        if (rendered) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The PNG is built fully in memory and wrapped in a stream that needs no closing. PNG
            // is lossless, so the quality value has no effect.
            img.compress(Bitmap.CompressFormat.PNG, 100, baos);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            callback.onDataReady(bais);
        } else {
            callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
        }
    }
}
