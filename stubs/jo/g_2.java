// Stands in for Kotlin's kotlin.text.Regex.findAll next function under its obfuscated name: the
// match after the given one, or null.
package jo;

import kotlin.jvm.functions.Function1;

public final class g_2 implements Function1<c_2, c_2> {
    public static final g_2 c = new g_2();

    @Override
    public c_2 invoke(c_2 match) {
        return match.next();
    }
}
