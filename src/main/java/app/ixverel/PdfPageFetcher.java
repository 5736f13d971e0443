/*
 * Glide data fetcher that renders one PDF page to a bitmap, scales and crops it to a target size,
 * and hands it back as a PNG byte stream. The constructor fixes the target size. loadData derives
 * scale factors from the page's own size and adjusts them for the model's cover or fit-width mode.
 * It then renders at scale 1, resizes to one pixel more than the target in each direction, and
 * crops from the top-left corner. All the work runs synchronously in loadData; cancel and cleanup
 * do nothing.
 */
package app.ixverel;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import app.article.ItemRef;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import ep.odyssey.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class PdfPageFetcher implements DataFetcher<InputStream> {

    public final PdfPageModel model;

    public final int width;

    public final int height;

    public PdfPageFetcher(PdfPageModel model, int width, int height) {
        this.model = model;
        // Only the width is tested: a non-positive width switches both dimensions to the page's
        // stored size, while a positive width keeps the given height unchanged.
        if (width > 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = model.pageInfo.pageSize.width;
            this.height = model.pageInfo.pageSize.height;
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public DataSource getDataSource() {
        // Reported as a local source, meaning Glide treats the image as produced on the device
        // rather than fetched remotely.
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        int resultWidth = this.width;
        int resultHeight = this.height;
        ItemRef pageInfo = this.model.pageInfo;
        MyLibraryItem item = pageInfo.item;
        int pageWidth;
        int pageHeight;
        float scaleX;
        float scaleY;
        // A zero dimension on the library item falls back to the page size. For example, target
        // 300x400 with an item of 600x1000 gives scaleX 0.5 and scaleY 0.4. With no item at all,
        // the page is rendered at the target size with unit scale.
        if (item != null) {
            pageWidth = item.width;
            if (pageWidth == 0) {
                pageWidth = pageInfo.pageSize.width;
            }
            pageHeight = item.height;
            if (pageHeight == 0) {
                pageHeight = pageInfo.pageSize.height;
            }
            scaleX = (resultWidth * 1.0f) / pageWidth;
            scaleY = (resultHeight * 1.0f) / pageHeight;
        } else {
            pageWidth = resultWidth;
            pageHeight = resultHeight;
            scaleX = 1.0f;
            scaleY = 1.0f;
        }
        // The resize target is one pixel larger than the crop so that the crop stays inside the
        // scaled bitmap after float-to-int truncation.
        int resizeWidth = resultWidth + 1;
        int resizeHeight = resultHeight + 1;
        // Example: scales 0.5 and 0.4 give 0.5, so a 600x1000 page becomes a 300x500 result,
        // resized to 301x501.
        if (this.model.coverBounds) {
            // scale the whole page by the larger factor so it covers the requested size
            scaleX = Math.max(scaleX, scaleY);
            float scaledWidth = pageWidth * scaleX;
            resizeWidth = (int) (scaledWidth + 1.0f);
            resultWidth = (int) scaledWidth;
            float scaledHeight = pageHeight * scaleX;
            resizeHeight = (int) (scaledHeight + 1.0f);
            resultHeight = (int) scaledHeight;
        }
        // This branch and the cover branch never both run, because the model clears fitWidth when
        // coverBounds is set. Example: scaleX 0.5 on a 1000-high page gives 500, capped to the
        // requested 400; the width stays 300, resized to 301.
        if (this.model.fitWidth) {
            // keep the width scale and cut the height to the requested one
            float scaledHeight = pageHeight * scaleX;
            resizeHeight = (int) (scaledHeight + 1.0f);
            resultHeight = Math.min((int) scaledHeight, this.height);
        }
        PdfDocument document = this.model.document.getDocument(this.model.pageInfo.pageNumber);
        // RGB_565 has no alpha channel and uses two bytes per pixel.
        Bitmap bmp = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        // A null document and a render call that returns false both lead to onLoadFailed below.
        boolean rendered = document != null && document.renderPageToBitmap(bmp, this.model.pageInfo.pageNumber, 1.0f, 1.0f);
        if (rendered) {
            Bitmap resizedBmp = Bitmap.createScaledBitmap(bmp, resizeWidth, resizeHeight, true);
            Bitmap resultBmp = Bitmap.createBitmap(resizedBmp, 0, 0, resultWidth, resultHeight);
            ByteArrayOutputStream ousStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value has no effect on the output.
            resultBmp.compress(Bitmap.CompressFormat.PNG, 100, ousStream);
            callback.onDataReady(new ByteArrayInputStream(ousStream.toByteArray()));
            return;
        }
        callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
    }
}
