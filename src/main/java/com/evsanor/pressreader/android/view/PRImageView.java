package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view for covers and logos. With the MATRIX scale type the image is scaled to the
 * view's width and shown from the top; when it must also fill vertically, it is scaled up until it
 * covers the height too (and is cut at the sides).
 */
public class PRImageView extends ImageView {
    public boolean needFillVertically = true;

    public PRImageView(Context context) {
        super(context);
    }

    public PRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PRImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getNeedFillVertically() {
        return needFillVertically;
    }

    public void setNeedFillVertically(boolean needFillVertically) {
        this.needFillVertically = needFillVertically;
        requestLayout();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (getScaleType() != ScaleType.MATRIX || drawable == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (viewWidth <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scale = (float) viewWidth / width;
        if (needFillVertically && viewHeight > 0) {
            scale = Math.max(scale, (float) viewHeight / height);
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centred across, kept to the top.
        matrix.postTranslate((viewWidth - width * scale) / 2f, 0f);
        setImageMatrix(matrix);
    }
}
