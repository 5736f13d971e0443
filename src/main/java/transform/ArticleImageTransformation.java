package transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Keeps an article's main image from filling more than a screen: a picture taller than 4:3
 * portrait is cut to that shape, keeping its top (where faces and headlines usually are).
 */
public final class ArticleImageTransformation extends BitmapTransformation {
    private static final String ID = "transform.ArticleImageTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
    /**
     * Greatest height as a multiple of the width.
     */
    public static final float MAX_HEIGHT_RATIO = 4f / 3f;

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int maxHeight = (int) (width * MAX_HEIGHT_RATIO);
        if (toTransform.getHeight() <= maxHeight) {
            return toTransform;
        }
        return Bitmap.createBitmap(toTransform, 0, 0, width, maxHeight);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArticleImageTransformation;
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
