// Stands in for Kotlin's kotlin.text.Regex under its obfuscated name; hands on to it.
package jo;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.text.Regex;

public final class e_2 {

    public final Regex regex;

    public e_2(String pattern) {
        this.regex = new Regex(pattern);
    }

    public e_2(Pattern nativePattern) {
        this.regex = new Regex(nativePattern);
    }

    /** split(input, limit). */
    public List<String> d(CharSequence input, int limit) {
        return regex.split(input, limit);
    }

    @Override
    public String toString() {
        return regex.toString();
    }
}
