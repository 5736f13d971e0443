/*
 * Builds the Help settings screen in code from a single feedback entry. Tapping it opens a yes/no
 * dialog whose buttons hand off to SendLogsClickListener or SendFeedbackWithoutLogsListener, each
 * given the activity context captured when the preferences were built.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.holamx.ipad.stdviewer.R;

import app.task.ServiceLocator;

/**
 * The "Help" settings section: sending feedback, with or without the app's logs attached.
 */
public class HelpFragment extends PreferenceFragmentCompat {

	@Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// Final so the anonymous click listener can later build its dialog on this same activity.
		final Context context = getActivity();
		PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(context);
		Preference feedback = new Preference(context);
		feedback.setTitle(R.string.pref_feedback);
		feedback.setSummary(R.string.pref_feedback_moto);
		feedback.setIconSpaceReserved(false);
		// The user picks whether the logs go with the feedback email.
		feedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
						.setTitle(R.string.more_send_us_feedback)
						.setMessage(R.string.more_send_us_feedback_logs)
						.setPositiveButton(R.string.btn_yes, new SendLogsClickListener(context))
						.setNegativeButton(R.string.btn_no, new SendFeedbackWithoutLogsListener(context))
						.show();
				// Returning true tells the preference that the click was handled.
				return true;
			}
		});
		preferenceScreen.addPreference(feedback);
		// Nothing comes from XML or rootKey; the screen shown is the one built here.
		setPreferenceScreen(preferenceScreen);
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// Reports a screen view named "Help" each time the fragment attaches.
		ServiceLocator.getInstance().networkHolder.trackScreen(getActivity(), "Help");
	}
}
