package com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Two stacked images: a new drawable either replaces the shown one at once or fades in over it,
 * after which the two images swap roles.
 */
public class AnimatedImageSwitcher extends FrameLayout {
    public static final long FADE_DURATION = 300L;

    public ImageView backgroundImage;
    public ImageView foregroundImage;

    public AnimatedImageSwitcher(Context context) {
        this(context, null);
    }

    public AnimatedImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundImage = createImage(context);
        foregroundImage = createImage(context);
        addView(backgroundImage);
        addView(foregroundImage);
        foregroundImage.setAlpha(0f);
    }

    private static ImageView createImage(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return image;
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public ImageView getForegroundImage() {
        return foregroundImage;
    }

    /**
     * Shows the drawable at once, dropping any fade in progress.
     */
    public void setDrawable(Drawable drawable) {
        foregroundImage.animate().cancel();
        foregroundImage.setAlpha(0f);
        foregroundImage.setImageDrawable(null);
        backgroundImage.setImageDrawable(drawable);
    }

    /**
     * Fades the drawable in over the current one; when done it becomes the background image.
     */
    public void setDrawableAnimated(final Drawable drawable) {
        foregroundImage.animate().cancel();
        foregroundImage.setImageDrawable(drawable);
        foregroundImage.setAlpha(0f);
        foregroundImage.animate().alpha(1f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                ImageView shown = foregroundImage;
                foregroundImage = backgroundImage;
                backgroundImage = shown;
                foregroundImage.setAlpha(0f);
                foregroundImage.setImageDrawable(null);
                bringChildToFront(foregroundImage);
            }
        }).start();
    }
}
