package util;

/**
 * Reads whole numbers from text, with a value to use when the text holds none.
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static int parseInt(String text, int radix, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim(), radix);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
