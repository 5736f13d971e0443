// Stands in for the Twitter Kit's SessionManager under its obfuscated name: the sessions signed in on this device, by user id.
package nj;

import java.util.concurrent.ConcurrentHashMap;

public class e_2 {

    /** Sessions by user id. */
    public final ConcurrentHashMap<Long, g_2> c = new ConcurrentHashMap<>();

    /** restoreAllSessionsIfNecessary: sessions live only in memory here, so nothing is restored. */
    public void d() {
    }

}
