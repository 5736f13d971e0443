/*
 * Replaces its text range with a horizontal line drawn at the line's top edge, lineWidth pixels
 * from the canvas's left.
 */
package app.reader.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class DividerSpan extends ReplacementSpan {

    public int lineWidth;

    public DividerSpan(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves one pixel of width and leaves fm untouched, so line height comes from the
        // surrounding text.
        return 1;
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Ignores x, so the line always starts at the canvas's left edge.
        canvas.drawLine(0, top, lineWidth, top, paint);
    }
}
