/*
 * Handles a tap on the postpone-sleep preference by showing a single-choice dialog of labels, with
 * the stored index pre-selected. Picking an option stores the matching value from
 * POSTPONE_SLEEP_OPTIONS in the in-memory field and under the "postpone_sleep" key. It then
 * rewrites the preference summary with the label at the index the preferences now report. Cancel
 * only closes the dialog.
 */
package app.settings;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import app.device.AppPreferences;
import app.task.ServiceLocator;

import com.holamx.ipad.stdviewer.R;

public class PostponeSleepClickListener implements Preference.OnPreferenceClickListener {

	public final Activity mActivity;

	public PostponeSleepClickListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				mActivity, R.style.Theme_Pressreader_Info_Dialog_Alert);
		builder.setTitle(R.string.postpone_sleep);
		CharSequence[] items = ServiceLocator.getInstance().getPreferences().getPostponeSleepLabels();
		int selectedItemIndex = ServiceLocator.getInstance().getPreferences().getPostponeSleepIndex();
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AppPreferences appPreferences = ServiceLocator.getInstance().getPreferences();
				// which indexes both the label list and POSTPONE_SLEEP_OPTIONS, so the two must
				// have the same order and length.
				long value = appPreferences.postponeSleep = AppPreferences.POSTPONE_SLEEP_OPTIONS[which];
				appPreferences.defaultPrefs.edit().putLong("postpone_sleep", value).apply();

				// The summary is rebuilt from the preferences rather than from which, so it shows
				// whatever index they report after the save.
				preference.setSummary(android.support.v4.media.StringBuilders.create("")
						.append(ServiceLocator.getInstance().getPreferences().getPostponeSleepLabels()[ServiceLocator.getInstance().getPreferences().getPostponeSleepIndex()])
						.toString());
			}
		};
		builder.setSingleChoiceItems(items, selectedItemIndex, listener);

		builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});

		builder.show();

		// Returning true marks the click as handled.
		return true;
	}

}
