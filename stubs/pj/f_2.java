// Stands in for the Twitter Kit's SessionMonitor under its obfuscated name: the session manager it checks and when it last checked (a).
package pj;

public class f_2 {

    /** The check state. */
    public final a_2 a = new a_2();
    /** The session manager whose sessions are checked. */
    public final Object c;

    public f_2(Object sessionManager) {
        this.c = sessionManager;
    }

    public static final class a_2 {
        /** Whether a check is running. */
        public boolean a;
        /** When the last check ended, in milliseconds. */
        public long b;
    }
}
