package app.network;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Which server the SOAP client talks to: the known servers by mode ("Productive" is the
 * configured production path, the test modes are paths on it) and the mode in use, taken from the
 * debug settings when debug mode is on.
 */
public final class ServerSettings {
    public static final Companion Companion = new Companion();
    /** The one instance, created under the Companion lock. */
    public static ServerSettings instance;

    public final Map<String, String> servers = new HashMap<>();
    public final String serverMode;

    /**
     * serverMode null reads the mode from the preferences ("Productive" unless debug mode picks
     * another).
     */
    public ServerSettings(String productionUrl, SharedPreferences preferences, String serverMode) {
        servers.put("Productive", productionUrl);
        servers.put("test/dq", "test/dq/services");
        servers.put("test/devuser", "test/devuser-dq/services");
        servers.put("test/qa", "test/qa/services");
        if (serverMode == null) {
            serverMode = preferences.getBoolean("debug_mode", false)
                    ? preferences.getString("debug_mode.server_mode", "Productive")
                    : "Productive";
        }
        this.serverMode = serverMode;
    }

    /** The lock under which the instance is made. */
    public static final class Companion {
        private Companion() {
        }
    }
}
