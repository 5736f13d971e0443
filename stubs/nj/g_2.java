// Stands in for the Twitter Kit's Session under its obfuscated name: a signed-in user's id and auth token.
package nj;

public class g_2 {

    public final long id;
    public final String token;
    public final String secret;

    public g_2(long id, String token, String secret) {
        this.id = id;
        this.token = token;
        this.secret = secret;
    }
}
