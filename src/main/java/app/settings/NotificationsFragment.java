/*
 * Shows one settings row whose summary reports whether the system lets the app post notifications.
 * Tapping the row leaves the app for the system's notification screen for this app, picked by
 * Android version in systemSettingsIntent. The summary is read only when the preferences are
 * built, so a change made in the system screen shows only after this screen is rebuilt.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.task.ServiceLocator;

/**
 * The notifications section of the settings: whether the app may notify, with a way to the
 * system's notification settings for the app.
 */
public class NotificationsFragment extends PreferenceFragmentCompat {

    /** Whether the settings offer this section. */
    public static boolean isEnabled = true;

    /** Set once the hidden options were unlocked on the About screen. */
    public static boolean hiddenOptionsUnlocked;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = requireContext();
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(context);
        Preference system = new Preference(context);
        system.setTitle("Notifications");
        system.setSummary(NotificationManagerCompat.from(context).areNotificationsEnabled() ? "On" : "Off");
        system.setIconSpaceReserved(false);
        system.setOnPreferenceClickListener(preference -> {
            startActivity(systemSettingsIntent(context));
            return true;
        });
        preferenceScreen.addPreference(system);
        setPreferenceScreen(preferenceScreen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reports a screen view named "Notifications" on each attach.
        ServiceLocator.getInstance().networkHolder.trackScreen(getActivity(), "Notifications");
    }

    /**
     * From API 26 the per-app notification settings screen exists and takes the package as an
     * extra. Older versions open the app's details page instead, addressed by a package URI built
     * from the package name.
     */
    private static Intent systemSettingsIntent(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
    }
}
