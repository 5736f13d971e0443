package scaling;

import android.graphics.Bitmap;

/**
 * Fits bitmaps into a box, keeping their aspect ratio.
 */
public final class ImageScaler {
    private ImageScaler() {
    }

    /**
     * The bitmap scaled (up or down) to the largest size that fits maxWidth by maxHeight; the same
     * bitmap when it already has that size or the box is empty.
     */
    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        float ratio = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
