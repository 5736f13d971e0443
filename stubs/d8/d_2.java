// Stands in for Firebase Crashlytics' FirebaseCrashlytics under its obfuscated name: keeps non-fatal exceptions on this device (there is no Crashlytics service here).
package d8;

import h8.q_2;

public class d_2 {

    /** The Crashlytics core. */
    public final Core a = new Core();

    public static final class Core {
        /** The controller that records events. */
        public final q_2 f = new q_2();
    }
}
