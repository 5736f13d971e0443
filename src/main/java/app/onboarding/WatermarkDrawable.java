/*
 * Draws a logo centred on the canvas at half the canvas width, unless logoWidth is set, keeping
 * the logo's aspect ratio. A single faint logo is loaded once, when the class initializes, and
 * shared. Calling setAlpha gives an instance its own copy, so that instance's alpha does not
 * change what other instances draw.
 */
package app.onboarding;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.holamx.ipad.stdviewer.R;

import app.di.AppContainer;

public class WatermarkDrawable extends Drawable {
    /**
     * Shared by every instance that has not called setAlpha. It is loaded from the application
     * context, so AppContainer must be ready before this class is first used.
     */
    public static final Drawable logoDrawable;
    static {
        logoDrawable = AppContainer.getInstance().appContext.getResources().getDrawable(R.drawable.logotype_stack_transparent)
                .mutate();
        // An alpha of 25 out of 255 leaves the shared logo about 10% opaque.
        logoDrawable.setAlpha(25);
    }

    /**
     * Own copy created by setAlpha; while it is null, the shared logo is drawn.
     */
    public Drawable drawable;

    /**
     * Zero means half the canvas width.
     */
    public int logoWidth = 0;

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = this.drawable != null ? this.drawable : logoDrawable;

        int logoWidth = this.logoWidth == 0 ? (int) (canvas.getWidth() / 2f) : this.logoWidth;

        // The height follows the logo's intrinsic aspect ratio; for example, a 200 x 100 logo
        // drawn 400 wide on an 800-wide canvas gets a height of 200.
        int logoHeight = (int) (drawable.getIntrinsicHeight() * logoWidth * 1f / drawable.getIntrinsicWidth());
        Rect drawingCanvas = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());

        // Center the logo on the canvas.
        drawingCanvas.left = (canvas.getWidth() - logoWidth) / 2;
        drawingCanvas.right = drawingCanvas.left + logoWidth;
        // Continuing the example, on a 600-high canvas a logo 200 high gets top 200 and bottom
        // 400.
        drawingCanvas.top = (canvas.getHeight() - logoHeight) / 2;
        drawingCanvas.bottom = drawingCanvas.top + logoHeight;

        drawable.setBounds(drawingCanvas);
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable == null) {
            // The new drawable comes from the shared constant state and is mutated, so this alpha
            // stays off the static logo.
            drawable = logoDrawable.getConstantState().newDrawable().mutate();
        }
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
