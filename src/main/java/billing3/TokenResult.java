/*
 * Keeps only the message given at construction, in a final field.
 */
package billing3;

public class TokenResult {

    public final String message;

    public TokenResult(String message, String detail) {
        this.message = message;
    }
}
