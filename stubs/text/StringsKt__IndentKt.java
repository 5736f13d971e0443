// Stands in for Kotlin's kotlin.text.StringsKt (trimIndent) under the name of its file part, as the code calls it; hands on to it.
package text;

public final class StringsKt__IndentKt {

    private StringsKt__IndentKt() {
    }

    public static String trimIndent(String text) {
        return kotlin.text.StringsKt.trimIndent(text);
    }
}
