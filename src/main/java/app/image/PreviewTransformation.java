/*
 * A Glide BitmapTransformation that scales the source by one factor and draws it into a pooled
 * bitmap of the output size. Rows below the output height are cut off. A fixed ID string drives
 * equals, hashCode and the disk cache key.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Cuts a page image down to a preview of the wanted size: the page is scaled to the full width and
 * its top part is kept, where a page's headline sits.
 */
public final class PreviewTransformation extends BitmapTransformation {
    private static final String ID = "app.image.PreviewTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A source already at the output size is handed back as is.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        // The width decides the scale. Example: a 1000×1600 page for a 250×200 preview gets scale
        // 0.25 and becomes 250×400; the top 200 rows remain.
        float scale = (float) outWidth / toTransform.getWidth();
        // getConfig() can be null, so ARGB_8888 is used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        result.setHasAlpha(toTransform.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * The transformation has no state, so all instances count as equal, matching hashCode and the
     * cache key.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PreviewTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
