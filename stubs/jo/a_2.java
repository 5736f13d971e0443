// Stands in for Kotlin's kotlin.text.Charsets under its obfuscated name (UTF_8 is a); hands on to it.
package jo;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {

    public static final Charset a = Charsets.UTF_8;

    private a_2() {
    }
}
