package app.access;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

import app.device.AppPreferences;
import app.di.AppComponent2;
import app.di.AppContainer;
import com.evsanor.pressreader.android.core.net.DateFormats;

/**
 * Lazily created singleton that records the install time when the installed version changes.
 */
public class VersionChecker {
    public static volatile VersionChecker instance;
    public long checkedAt;
    public int attempts;
    public AppPreferences prefs;

    public static VersionChecker getInstance() {
        // The instance field is volatile, so another thread sees it only once fully constructed.
        if (instance == null) {
            synchronized (VersionChecker.class) {
                if (instance == null) {
                    instance = new VersionChecker();
                }
            }
        }
        return instance;
    }

    public VersionChecker() {
        final AppComponent2 component = AppContainer.getInstance().componentGraph;
        this.prefs = component.databaseProvider.get();
        final String savedInfo = prefs.defaultPrefs.getString("current_version_installed_time", null);
        final SimpleDateFormat dateFormat = DateFormats.DEFAULT_FORMAT;
        if (!TextUtils.isEmpty((CharSequence)savedInfo)) {
            // The saved value starts with the version, then "|"-separated data; only the first
            // part is compared.
            final String[] split = savedInfo.split("\\|");
            if (!prefs.versionInfo.version.equals(split[0])) {
                prefs.recordVersionInstalled();
            }
        }
        else {
            // No saved value yet is treated as a fresh install.
            prefs.recordVersionInstalled();
        }
    }

    /** Reader activities started and not yet stopped; the first start opens a foreground session. */
    public int activeCount;
    /** When the current foreground session started, in ms; 0 before the first start. */
    public long sessionStart;
}
