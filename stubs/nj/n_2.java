// Stands in for the Twitter Kit's TwitterSession under its obfuscated name: a Twitter user's session.
package nj;

public class n_2 extends g_2 {

    public final String userName;

    public n_2(long id, String token, String secret, String userName) {
        super(id, token, secret);
        this.userName = userName;
    }
}
