package app.util;

/**
 * Reads decimal numbers from text, with a value to use when the text holds none.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static double parseDouble(String text, double fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
