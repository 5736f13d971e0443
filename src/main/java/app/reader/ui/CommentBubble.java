package app.reader.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evsanor.pressreader.android.newspaperview.RenderItem;

/**
 * A speech bubble drawn over a page where an article has reader comments, showing how many. Its
 * place is given in page coordinates; it keeps its own size on screen whatever the zoom.
 */
public class CommentBubble implements RenderItem {

    public static final float SIZE = 48f;

    /** The commented article's area on the page; the bubble sits at its top right corner. */
    public final RectF bounds;
    public final int count;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommentBubble(RectF bounds, int count) {
        this.bounds = bounds;
        this.count = count;
        fillPaint.setColor(Color.rgb(0x2b, 0x7b, 0xd8));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(SIZE / 2.5f);
    }

    @Override
    public boolean isVisible(RectF visibleBounds, float scale) {
        return RectF.intersects(visibleBounds, new RectF(bounds.left * scale, bounds.top * scale,
                bounds.right * scale, bounds.bottom * scale));
    }

    @Override
    public RectF draw(Canvas canvas, float offsetX, float offsetY, float scale, float animationFraction, boolean selected, float frameValue) {
        float size = SIZE * Math.max(0f, Math.min(1f, animationFraction));
        if (size <= 0f) {
            return null;
        }
        float right = offsetX + bounds.right * scale;
        float top = offsetY + bounds.top * scale;
        RectF rect = new RectF(right - size, top, right, top + size * 0.8f);
        fillPaint.setAlpha(selected ? 255 : 220);
        canvas.drawRoundRect(rect, size / 5f, size / 5f, fillPaint);
        canvas.drawText(String.valueOf(count), rect.centerX(), rect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        return rect;
    }
}
