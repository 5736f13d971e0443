package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.holamx.ipad.stdviewer.R;

import app.task.ServiceLocator;

/**
 * The "Downloads" settings screen: whether new issues of the titles in the library are
 * downloaded automatically.
 */
public class DownloadsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
        CheckBoxPreference autoDownload = new CheckBoxPreference(getActivity(), null);
        autoDownload.setTitle(R.string.auto_download);
        autoDownload.setSummary(R.string.auto_download_new_issues);
        autoDownload.setIconSpaceReserved(false);
        autoDownload.setChecked(ServiceLocator.getInstance().getPreferences().isIxnoTor());
        // The choice is stored by the preferences, which announce it so the delivery job is
        // scheduled or cancelled.
        autoDownload.setOnPreferenceChangeListener((preference, newValue) -> {
            ServiceLocator.getInstance().getPreferences().setIxnoTor((Boolean) newValue, true);
            return true;
        });
        preferenceScreen.addPreference(autoDownload);
        setPreferenceScreen(preferenceScreen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ServiceLocator.getInstance().networkHolder.trackScreen(getActivity(), "Downloads");
    }
}
