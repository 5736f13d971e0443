/*
 * Creates a StringBuilder already holding one given character; startWith delegates to
 * createBuilder.
 */
package app.layout;

public final class StringBuilderHelper {

    public static StringBuilder createBuilder(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder startWith(char c) {
        return createBuilder(c);
    }

}
