package hosts;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.info.AppEnvironment;

/**
 * Server resolver that may switch to an alternate host when the current one cannot be reached:
 * each call to isAvailable moves on to the next of alternateHosts, and getProperty then puts that
 * host into every server url. With no alternates there is nothing to switch to.
 */
public final class DefaultHostResolver implements AppEnvironment {
    /** Hosts to fall back on, in order. */
    public final List<String> alternateHosts = new ArrayList<>();
    /** Index of the host in use among alternateHosts; -1 while the urls are used as given. */
    private int current = -1;
    private boolean switching;

    @Override
    public synchronized String getProperty(String key) {
        if (current < 0 || TextUtils.isEmpty(key)) {
            return key;
        }
        Uri uri = Uri.parse(key);
        return uri.buildUpon().encodedAuthority(alternateHosts.get(current)).build().toString();
    }

    /** Switches to the next alternate host; false when there is none left. */
    @Override
    public synchronized boolean isAvailable() {
        if (current + 1 >= alternateHosts.size()) {
            return false;
        }
        switching = true;
        current++;
        switching = false;
        notifyAll();
        return true;
    }

    @Override
    public synchronized boolean isRunning() {
        return switching;
    }
}
