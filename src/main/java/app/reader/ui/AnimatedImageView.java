package app.reader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that can fade a newly loaded bitmap in, and remembers which request the shown
 * bitmap came from.
 */
public class AnimatedImageView extends ImageView {
    public static final long FADE_DURATION = 250L;

    /**
     * Key of the request whose bitmap is shown; null when the view is cleared.
     */
    public Object imageTag;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the bitmap (null clears the view); with animate the bitmap fades in from transparent.
     */
    public void setImageBitmap(Bitmap bitmap, boolean animate, Object tag) {
        this.imageTag = tag;
        animate().cancel();
        super.setImageBitmap(bitmap);
        if (animate && bitmap != null) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(FADE_DURATION).start();
        } else {
            setAlpha(1f);
        }
    }
}
