// Stands in for Kotlin's kotlin.text.Regex.findAll seed function under its obfuscated name: the first
// match of the regex in the input from a start index, or null.
package jo;

import kotlin.jvm.functions.Function0;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class f_2 implements Function0<c_2> {
    public final Regex regex;
    public final CharSequence input;
    public final int startIndex;

    public f_2(Regex regex, CharSequence input, int startIndex) {
        this.regex = regex;
        this.input = input;
        this.startIndex = startIndex;
    }

    @Override
    public c_2 invoke() {
        MatchResult match = regex.find(input, startIndex);
        return match != null ? new c_2(match) : null;
    }
}
