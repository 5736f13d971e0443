/*
 * Formats str with objArr, appends the result to sb and returns all of sb's text.
 */
package app.access;

public final class FormatUtil {

    public static String appendFormatted(String str, Object[] objArr, StringBuilder sb) {
        sb.append(String.format(str, objArr));
        return sb.toString();
    }

}
