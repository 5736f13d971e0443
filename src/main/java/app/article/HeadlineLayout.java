/*
 * Holds headline text with its first character upper-cased, plus a width and line rectangles that
 * are filled elsewhere; all instances share one static Paint.
 */
package app.article;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class HeadlineLayout {
    public String text;
    public float textWidth;
    public static final Paint paint = new Paint();

    public final List<Rect> lineBounds = new ArrayList<Rect>();

    /**
     * Null becomes "". A longer string gets only its first char upper-cased ("news today" gives
     * "News today"), while a one-char string is fully upper-cased.
     */
    public HeadlineLayout(String _s) {
        if (_s == null)
            _s = "";

        text = _s;

        if (text.length() > 0) {
            if (text.length() > 1) {
                text = text.substring(0,  1).toUpperCase() + text.substring(1);
            }
            else
                text = text.toUpperCase();
        }

    }

}
