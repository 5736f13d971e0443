package app.article;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A rectangle in page layout units, given as left, top, width and height (the layout files write
 * it as "x y width height").
 */
public class Bounds {
    public int left;
    public int top;
    public int width;
    public int height;

    public Bounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * From the four attribute texts of a layout element; a missing or bad number counts as 0.
     */
    public Bounds(String left, String top, String width, String height) {
        this(toInt(left), toInt(top), toInt(width), toInt(height));
    }

    private static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return (int) Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reads "x y width height" (spaces or commas between); text that does not hold four numbers
     * gives null.
     */
    public static Bounds parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("[\\s,]+");
        if (parts.length < 4) {
            return null;
        }
        try {
            return new Bounds((int) Float.parseFloat(parts[0]), (int) Float.parseFloat(parts[1]),
                    (int) Float.parseFloat(parts[2]), (int) Float.parseFloat(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Rect toRect() {
        return new Rect(left, top, left + width, top + height);
    }

    public RectF scaled(float scale) {
        return new RectF(left * scale, top * scale, (left + width) * scale, (top + height) * scale);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Bounds)) {
            return false;
        }
        Bounds other = (Bounds) o;
        return left == other.left && top == other.top && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return ((left * 31 + top) * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return left + " " + top + " " + width + " " + height;
    }
}
