/*
 * Draws a caption-like block onto a Canvas, either as a bitmap scaled into bitmapBounds or as
 * prebuilt text layouts with an optional background and edge effect. The constructor sets up the
 * paints and the theme's line spacing and derives the edge width from screen density. The caller
 * sets the public fields, such as the text position, the colors and the two StaticLayouts, before
 * calling drawText. The edge effect is drawn from edgeLayout under the main textLayout, with
 * textPaint settings changed on every draw.
 */
package app.view2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Objects;

public final class TextRenderer {
    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;

    public CharSequence text;
    public Bitmap bitmap;
    public Rect bitmapBounds;

    public StaticLayout textLayout;
    public StaticLayout edgeLayout;

    public float textSize;
    public float letterSpacing;
    public Layout.Alignment alignment;
    public float lineSpacing;

    public boolean isSingleLine;
    public int maxLines;

    public int maxWidth;
    public int maxHeight;

    public int paddingStart;
    public int paddingEnd;
    public int textX;
    public int textY;
    public int lineCount;

    public int shadowColor;

    public int textColor;
    public int backgroundColor;
    public boolean hasShadow;
    public int edgeType;
    public int edgeColor;

    public final float shadowRadius;
    public final float shadowDy;
    public final float edgeWidth;
            
    public float alpha;
    public float scaleX;
    public int gravity;
    public int bgPadding;
    public float offsetX;
    public float offsetY;

    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;

    public TextRenderer(Context context) {
        TypedArray a = context.obtainStyledAttributes(null, 
            new int[]{android.R.attr.lineSpacingExtra,
                      android.R.attr.lineSpacingMultiplier}, 0, 0);
        
        // Theme values default to 0 extra pixels and a multiplier of 1.0 when they are not set.
        lineSpacingExtra = a.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = a.getFloat(1, 1.0f);
        a.recycle();
        
        // Edge width is 2 dp rounded to pixels: at 480 dpi, 2 * 480 / 160 = 6 px; the shadow
        // radius and offset reuse it.
        edgeWidth = Math.round(2.0f * context.getResources().getDisplayMetrics().densityDpi / 160.0f);
       
        shadowRadius = edgeWidth;
        shadowDy = edgeWidth;
            
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);        
    }

    public final void drawText(Canvas canvas, boolean isText) {
        if (!isText) {
            // The bitmap path needs both bitmap and bounds set; the whole bitmap is stretched to
            // fill the bounds.
            Objects.requireNonNull(bitmapBounds);
            Objects.requireNonNull(bitmap);
            
            canvas.drawBitmap(bitmap, null, bitmapBounds, bitmapPaint);
            
            return;
        }
        
        final StaticLayout textLayout = this.textLayout;
        final StaticLayout edgeLayout = this.edgeLayout;
        // Text is drawn only when both layouts exist; otherwise nothing happens.
        if (textLayout == null || edgeLayout == null)
            return;
        
        // Drawing happens in a translated frame that is restored at the end, so textX and textY
        // place the block and the canvas state is left as it was found.
        final int save = canvas.save();
        canvas.translate(textX, textY);
        // The background is skipped for fully transparent colors and reaches bgPadding pixels
        // beyond the text on both sides.
        if (Color.alpha(backgroundColor) > 0) {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawRect(-bgPadding, 0, 
                    textLayout.getWidth() + bgPadding, textLayout.getHeight(), backgroundPaint);
        }
        
        // 1: outline, 2: drop shadow, 3: raised, 4: depressed
        if (edgeType == 1) {
            // The outline strokes edgeLayout in the edge color first; the main text fill below is
            // then drawn on top of it.
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(edgeWidth);
            textPaint.setColor(edgeColor);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            edgeLayout.draw(canvas);
        } else if (edgeType == 2) {
            // The drop shadow is only set on the paint, so it is drawn together with the main
            // text.
            textPaint.setShadowLayer(shadowRadius, shadowDy, shadowDy, edgeColor);
        } else if (edgeType == 3 
                    || edgeType == 4) {
            final boolean raised = edgeType == 3;
            final int colorUp = raised ? Color.WHITE : edgeColor;
            final int colorDown = raised ? edgeColor : Color.WHITE;
            // Raised text gets a white highlight up and to the left and an edge-color shadow down
            // and to the right, depressed text the reverse, each offset by half the shadow radius,
            // e.g. 3 px for a 6 px radius.
            final float offset = shadowRadius / 2;
            textPaint.setColor(textColor);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setShadowLayer(shadowRadius, -offset, -offset, colorUp);
            edgeLayout.draw(canvas);
            textPaint.setShadowLayer(shadowRadius, offset, offset, colorDown);
        }

        // Style and color are reset here because the outline case leaves the paint in stroke mode
        // with the edge color.
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textLayout.draw(canvas);
        // Clearing the shadow keeps it from carrying over into the next draw with another edge
        // type.
        textPaint.setShadowLayer(0, 0, 0, 0);
        canvas.restoreToCount(save);
    }

}
