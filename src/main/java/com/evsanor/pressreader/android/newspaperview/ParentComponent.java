package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A hotspot over a page: a rectangle in page coordinates and what a tap on it opens. Types: 0 a
 * headline (opens the article), 1 navigation or a link, 3 a media block.
 */
public class ParentComponent implements RenderItem {
    public final RectF bounds;
    public final int type;
    public final Object target;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ParentComponent(RectF bounds, int type, Object target) {
        this.bounds = bounds;
        this.type = type;
        this.target = target;
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean isVisible(RectF visibleBounds, float scale) {
        return RectF.intersects(visibleBounds, scaled(0, 0, scale));
    }

    public final RectF scaled(float offsetX, float offsetY, float scale) {
        return new RectF(offsetX + bounds.left * scale, offsetY + bounds.top * scale,
                offsetX + bounds.right * scale, offsetY + bounds.bottom * scale);
    }

    /**
     * Headlines glow with their animator's frame; links and blocks show only while selected.
     */
    @Override
    public RectF draw(Canvas canvas, float offsetX, float offsetY, float scale, float animationFraction, boolean selected, float frameValue) {
        int alpha;
        if (selected) {
            alpha = 96;
        } else if (type == 0) {
            alpha = (int) (48 * Math.max(0f, Math.min(1f, animationFraction)) * (1f - Math.abs(frameValue * 2f - 1f)));
        } else {
            alpha = 0;
        }
        if (alpha <= 0) {
            return null;
        }
        RectF rect = scaled(offsetX, offsetY, scale);
        paint.setAlpha(alpha);
        canvas.drawRect(rect, paint);
        return rect;
    }
}
