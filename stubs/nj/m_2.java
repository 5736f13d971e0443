// Stands in for the Twitter Kit's TwitterCore under its obfuscated name (getInstance is c, the app's auth config is d).
package nj;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public class m_2 {

    private static volatile m_2 instance;

    /** The app's Twitter credentials; there are none in this build. */
    public final TwitterAuthConfig d;
    public final e_2 sessionManager = new e_2();

    public m_2(TwitterAuthConfig authConfig) {
        this.d = authConfig;
    }

    /** getInstance. */
    public static m_2 c() {
        if (instance == null) {
            synchronized (m_2.class) {
                if (instance == null) {
                    instance = new m_2(new TwitterAuthConfig("", ""));
                }
            }
        }
        return instance;
    }
}
