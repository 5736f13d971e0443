/*
 * Builds the Reading settings screen in code. addSettingsItems creates check boxes for smart zoom,
 * the new article view, local text-to-speech, full-screen single tap and full-screen highlights,
 * plus a postpone-sleep entry. Each item is added only when its AppSettings flag allows it. Each
 * check box starts from the current app preference and writes changes to the default
 * SharedPreferences. onCreatePreferences creates the screen, fills it and then installs it, and
 * onAttach reports the screen as "Reading".
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.device.AppPreferences;
import app.device.AppSettings;
import app.task.ServiceLocator;
import app.worker.PreferenceUtils;

import com.holamx.ipad.stdviewer.R;

public class ReadingPreferenceFragment extends PreferenceFragmentCompat {

	/**
	 * Fills any PreferenceGroup, not only this fragment's screen. If every flag is off, the group
	 * receives nothing. The context is a FragmentActivity because the postpone-sleep listener
	 * needs an Activity to show its dialog.
	 */
	public static void addSettingsItems(final FragmentActivity context, PreferenceGroup preferenceScreen) {
		AppSettings appSettings = ServiceLocator.getInstance().getSettings();
		// The smart zoom box is built and wired before the flag check, so when the feature is off
		// it is simply never added.
		final CheckBoxPreference smartZoom = new CheckBoxPreference(context, null);
		smartZoom.setTitle(R.string.smart_zoom);
		smartZoom.setIconSpaceReserved(false);
		smartZoom.setSummary(R.string.smart_zoom_description);
		smartZoom.setChecked(ServiceLocator.getInstance().getPreferences().isSmartZoom());
		smartZoom.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				AppPreferences appPreferences = ServiceLocator.getInstance().getPreferences();
				SharedPreferences prefs = appPreferences.defaultPrefs;
				// The cast unboxes the Boolean the check box supplies; returning true lets the box
				// take the new checked state.
				boolean value = (boolean) newValue;
				PreferenceUtils.putBoolean2(prefs, "smart_zoom", value);
				return true;
			}
		});
		if (appSettings.settingsOptions.isSmartZoomEnabled) {
			preferenceScreen.addPreference(smartZoom);
		}

		// This box is built only inside the feature-flag branch, unlike smart zoom, single tap and
		// highlights.
		if(appSettings.featureFlags.newArticleView) {
			final CheckBoxPreference newArticleView = new CheckBoxPreference(context, null);
			newArticleView.setTitle(R.string.new_article_view);
			newArticleView.setIconSpaceReserved(false);
			newArticleView.setSummary(R.string.new_article_view_description);
			newArticleView.setChecked(ServiceLocator.getInstance().getPreferences().isNewArticleView());
			newArticleView.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					AppPreferences appPreferences = ServiceLocator.getInstance().getPreferences();
					SharedPreferences prefs = appPreferences.defaultPrefs;
					boolean value = (boolean) newValue;
					PreferenceUtils.putBoolean2(prefs, "new_article_view", value);
					return true;
				}
			});

			preferenceScreen.addPreference(newArticleView);

		}

		// Local TTS appears only when both radio support and local TTS availability are on.
		if (appSettings.settingsOptions.isRadioSupport && appSettings.settingsOptions.isLocalTTSAvailable) {
			final CheckBoxPreference useLocalTTS = new CheckBoxPreference(context, null);
			useLocalTTS.setTitle(R.string.pref_use_tts);
			useLocalTTS.setIconSpaceReserved(false);
			useLocalTTS.setSummary(R.string.pref_use_tts_summary);
			useLocalTTS.setChecked(ServiceLocator.getInstance().getPreferences().isUseLocalTts());
			useLocalTTS.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					AppPreferences appPreferences = ServiceLocator.getInstance().getPreferences();
					SharedPreferences prefs = appPreferences.defaultPrefs;
					boolean value = (boolean) newValue;
					PreferenceUtils.putBoolean2(prefs, "use_local_tts", value);
					return true;
				}
			});
			preferenceScreen.addPreference(useLocalTTS);
		}

		final CheckBoxPreference singleTap = new CheckBoxPreference(context, null);
		singleTap.setTitle(R.string.full_sreen_setting);
		singleTap.setIconSpaceReserved(false);
		singleTap.setSummary(R.string.full_sreen_setting_description);
		// Reads the in-memory field, which the listener below keeps in step with the stored value.
		singleTap.setChecked(ServiceLocator.getInstance().getPreferences().singleTapZoom);
		singleTap.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				AppPreferences appPreferences = ServiceLocator.getInstance().getPreferences();
				SharedPreferences prefs = appPreferences.defaultPrefs;

				final boolean fullScreen = (boolean) newValue;
				// Unlike the smart zoom, new article view and TTS listeners, this one also updates
				// the in-memory field, so a rebuilt screen shows the new value.
				appPreferences.singleTapZoom = fullScreen;
				PreferenceUtils.putBoolean2(prefs, "single_tap_zoom", fullScreen);
				return true;
			}
		});
		if (appSettings.settingsOptions.isFullscreenEnabled) {
			preferenceScreen.addPreference(singleTap);
		}

		final CheckBoxPreference fullScreenHighlights = new CheckBoxPreference(context, null);
		fullScreenHighlights.setTitle(R.string.show_highlights_full_screen);
		fullScreenHighlights.setIconSpaceReserved(false);
		fullScreenHighlights.setSummary(R.string.show_highlights_full_screen_description);
		fullScreenHighlights.setChecked(ServiceLocator.getInstance().getPreferences().fullScreenHighlight);
		fullScreenHighlights.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				AppPreferences appPreferences = ServiceLocator.getInstance().getPreferences();
				SharedPreferences prefs = appPreferences.defaultPrefs;

				final boolean highlight = (boolean) newValue;
				appPreferences.fullScreenHighlight = highlight;
				PreferenceUtils.putBoolean2(prefs, "show_highlight_full_screen", highlight);
				return true;
			}
		});
		if (appSettings.settingsOptions.isFullscreenHighlightsEnabled) {
			preferenceScreen.addPreference(fullScreenHighlights);
		}


		if (appSettings.settingsOptions.isPostponeSleepEnabled) {

			Preference postponeSleep = new Preference(context, null);
			postponeSleep.setTitle(R.string.postpone_sleep);
			postponeSleep.setIconSpaceReserved(false);
			// The summary is the label at the stored index; for example, index 2 shows the third
			// label. PostponeSleepClickListener rewrites it after each new choice.
			postponeSleep.setSummary(android.support.v4.media.StringBuilders.create("")
					.append(ServiceLocator.getInstance().getPreferences().getPostponeSleepLabels()[ServiceLocator.getInstance().getPreferences().getPostponeSleepIndex()])
					.toString());

			postponeSleep.setOnPreferenceClickListener(new PostponeSleepClickListener(context));

			preferenceScreen.addPreference(postponeSleep);
		}
	}

	@Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
		// Items are added before setPreferenceScreen, so the screen is installed already filled.
		addSettingsItems(getActivity(), preferenceScreen);
		setPreferenceScreen(preferenceScreen);
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// Screen tracking runs on every attach of this fragment.
		ServiceLocator.getInstance().networkHolder.trackScreen(getActivity(),
				"Reading");
	}
}
