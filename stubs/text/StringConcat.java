// Stands in for Kotlin's string-template concatenation helper (builder.append(value).append(suffix).toString()) as the code calls it.
package text;

public final class StringConcat {

    private StringConcat() {
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
