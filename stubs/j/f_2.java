// Stands in for the Kotlin standard library's string-concatenation helper (Intrinsics.stringPlus) under the obfuscated name the code calls.
package j;

public final class f_2 {
    private f_2() {
    }

    /** The first string followed by the second value's text ("null" for null), as Kotlin's plus does. */
    public static String a(String first, Object second) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(first, second);
    }
}
