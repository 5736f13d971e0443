package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.holamx.ipad.stdviewer.R;

/**
 * The settings screen for layouts without a separate menu container: the section list fills the
 * content container, and a picked section replaces it there, with back returning to the list.
 */
public class SettingsDetailFragment extends SettingsMenuFragment implements SettingsMenuFragment.OnSectionSelectedListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after the list is built, so its initial selection opens no section by itself.
        setOnSectionSelectedListener(this);
    }

    @Override
    public void onSectionSelected(int section) {
        Fragment fragment;
        switch (section) {
            case 1:
                fragment = new WebContentFragment();
                break;
            case 2:
                fragment = new ReadingPreferenceFragment();
                break;
            case 3:
                fragment = new AccountFragment();
                break;
            case 4:
                fragment = new NotificationsFragment();
                break;
            case 5:
                fragment = new DownloadsFragment();
                break;
            case 6:
                fragment = new HelpFragment();
                break;
            default:
                fragment = null;
                break;
        }
        if (fragment != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_fragment_container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }
}
