// Stands in for Kotlin's kotlin.text.StringsKt (equals ignoring case) as the code names it; hands on to it.
package jo;

public final class StringsKt {

    private StringsKt() {
    }

    /** equals(other, ignoreCase). */
    public static boolean K(String first, String second, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(first, second, ignoreCase);
    }
}
