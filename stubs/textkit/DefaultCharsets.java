// Stands in for Kotlin's kotlin.text.Charsets under the name the code uses.
package textkit;

import java.nio.charset.Charset;

public final class DefaultCharsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;

    private DefaultCharsets() {
    }
}
