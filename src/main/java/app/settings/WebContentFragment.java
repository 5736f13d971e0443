package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.device.AppPreferences;
import app.di.AppContainer;
import app.task.ActionDispatcher;
import app.ui.CleanupOptionListener;
import app.ui.DismissClickListener2;

import com.holamx.ipad.stdviewer.R;

/**
 * The "General" settings screen, the first section: the theme (its dialog is the theme
 * preference's handler, {@link ActionDispatcher}) and the automatic back-issue cleanup.
 */
public class WebContentFragment extends PreferenceFragmentCompat {
    public static final String TAG = "WebContentFragment";
    /** The argument key of a page address, which the dialog listeners name. */
    public static final String URL_KEY = "url";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
        AppPreferences preferences = AppContainer.getInstance().getPreferences();

        Preference theme = new Preference(getActivity(), null);
        theme.setTitle(R.string.theme);
        theme.setIconSpaceReserved(false);
        theme.setSummary(preferences.getThemeLabels()[preferences.theme]);
        theme.setOnPreferenceClickListener(new ActionDispatcher(getActivity()));
        preferenceScreen.addPreference(theme);

        final Preference cleanup = new Preference(getActivity(), null);
        cleanup.setTitle(R.string.pref_cleanup);
        cleanup.setIconSpaceReserved(false);
        final CleanupOptions options = new CleanupOptions();
        cleanup.setSummary(options.labels[options.indexOf(preferences.getAutoCleanup())]);
        cleanup.setOnPreferenceClickListener(preference -> {
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert)
                    .setTitle(R.string.pref_cleanup)
                    .setSingleChoiceItems(options.labels,
                            options.indexOf(AppContainer.getInstance().getPreferences().getAutoCleanup()),
                            new CleanupOptionListener(options))
                    .setNegativeButton(R.string.btn_cancel, DismissClickListener2.instance)
                    .show();
            // The summary follows the choice that CleanupOptionListener stored.
            dialog.setOnDismissListener(d -> cleanup.setSummary(
                    options.labels[options.indexOf(AppContainer.getInstance().getPreferences().getAutoCleanup())]));
            return true;
        });
        preferenceScreen.addPreference(cleanup);

        setPreferenceScreen(preferenceScreen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppContainer.getInstance().networkHolder.trackScreen(getActivity(), "General");
    }

    /**
     * The choices of the back-issue cleanup setting: "never" (stored as -1), then keeping the
     * last {@link #values} issues.
     */
    public static final class CleanupOptions {
        public final int[] values = {1, 3, 5, 7, 10, 20, 30};
        public final CharSequence[] labels;

        public CleanupOptions() {
            labels = new CharSequence[values.length + 1];
            labels[0] = AppContainer.getInstance().appContext.getString(R.string.cleanup_never);
            for (int i = 0; i < values.length; i++) {
                labels[i + 1] = AppContainer.getInstance().appContext.getString(R.string.keep_back_issues, values[i]);
            }
        }

        /** The dialog row of a stored value: 0 for -1 ("never") or any value not offered. */
        public int indexOf(int value) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == value) {
                    return i + 1;
                }
            }
            return 0;
        }
    }
}
