/*
 * Glide hands transform the target size; the image is scaled uniformly until it covers the target,
 * centred horizontally and pinned to the top, then drawn into a bitmap from Glide's pool.
 * Equality, hash and disk cache key depend only on the class, so Glide's caches treat every
 * instance as the same transformation.
 */
package transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales an image to fill the target and crops what overflows below, so the top of the image,
 * where faces and headlines usually are, stays in view.
 */
public class TopCropTransformation extends BitmapTransformation {
    private static final byte[] ID = "transforms.TopCropTransformation".getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // An image already at the target size is returned as is, without taking a pooled bitmap.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        // The larger ratio wins, so both sides cover the target. For example, 200x100 into 100x100
        // gives scale max(0.5, 1) = 1, then dx = (100 - 200) / 2 = -50, cutting 50px from each
        // side.
        float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        float dx = (outWidth - toTransform.getWidth() * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, 0);
        // A source with no reported config is drawn into an ARGB_8888 bitmap.
        Bitmap result = pool.get(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropTransformation;
    }

    @Override
    public int hashCode() {
        return TopCropTransformation.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
