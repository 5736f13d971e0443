/*
 * Wraps four SharedPreferences files: the default one named AppSettings.sharedText, plus "tips",
 * "newspaper_view" and "state". They sit behind typed getters and setters whose defaults come from
 * AppSettings, string resources or fixed values. A handful of values are cached in fields by
 * refresh, which the constructor runs; most other getters read the file on every call. Per-id page
 * modes live in "newspaper_view", shown-tip and permission flags in "tips", and onboarding and
 * banner state in "state". initOnboardingFlags and markOnboardingPassed both end in
 * updateBannerDates, which moves the stored banner dates forward.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import app.worker.PreferenceUtils;
import app.worker.StringPreferences;
import bindings.ViewBindingsKt;
import display.DensityUtils;
import app.rx.EventBus;
import settings.IntPreferences;
import stateevents.IxnoTorChangedEvent;
import text.Strings;
import dagger.Lazy;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class AppPreferences {
    /**
     * Postpone-sleep choices in milliseconds. getPostponeSleepIndex returns a position in this
     * array and getPostponeSleepLabels labels it by the same position. 0 is labelled as the system
     * option, and the stored default 300000 is the last entry, index 5.
     */
    public static final long[] POSTPONE_SLEEP_OPTIONS = {0, 15000, 30000, 60000, 120000, 300000};
    /**
     * True when DensityUtils.level is above 3; it is also the default for show_accordion_auto in
     * refresh.
     */
    public static final boolean VERBOSE_LOGGING = DensityUtils.level > 3;

    public final Context context;
    /**
     * Set from the manifest's FLAG_DEBUGGABLE bit; isDebugMode uses it as its default when
     * "debug_mode" was never stored.
     */
    public final boolean isDebuggable;
    public final AppSettings appConfiguration;
    public final Lazy<ScreenNavigator> userProvider;
    public final DeviceIdentity versionInfo;
    public final SharedPreferences defaultPrefs;
    /** The default preferences under the name some callers read them by. */
    public final SharedPreferences preferences;
    public final SharedPreferences tipsPrefs;
    public final SharedPreferences viewPrefs;
    public final SharedPreferences statePrefs;
    /**
     * These fields, except darkThemeCached, are snapshots that refresh fills. Other than
     * selectedDir, which its setter also updates, a write to their keys made elsewhere is not seen
     * here until refresh runs again.
     */
    public String pushId;
    public long postponeSleep;
    public File selectedDir;
    public boolean fullScreenHighlight;
    /**
     * Last result of isDarkTheme; it starts false and is returned as-is when isDarkTheme gets a
     * null activity.
     */
    public boolean darkThemeCached;
    public boolean singleTapZoom;
    /**
     * Holds a ThemeMode ordinal: 0 LIGHT, 1 DARK, 2 SYSTEM, so the stored default 0 means LIGHT.
     */
    public int theme;
    public boolean showAccordionAuto;

    public AppPreferences(Context context, AppSettings appConfiguration, Lazy<ScreenNavigator> userProvider, DeviceIdentity versionInfo) {
        this.context = context;
        this.appConfiguration = appConfiguration;
        this.userProvider = userProvider;
        this.versionInfo = versionInfo;

        this.isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        this.defaultPrefs = context.getSharedPreferences(AppSettings.sharedText, Context.MODE_PRIVATE);
        this.preferences = this.defaultPrefs;
        this.tipsPrefs = context.getSharedPreferences("tips", Context.MODE_PRIVATE);
        this.viewPrefs = context.getSharedPreferences("newspaper_view", Context.MODE_PRIVATE);
        this.statePrefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // Must run last, because refresh reads appConfiguration and defaultPrefs, which are
        // assigned above.
        refresh();
    }

    /**
     * Reads the cached values again from the stored preferences.
     */
    public void refresh() {
        this.fullScreenHighlight = defaultPrefs.getBoolean("show_highlight_full_screen", true);
        this.pushId = defaultPrefs.getString("push_id", "");
        this.postponeSleep = defaultPrefs.getLong("postpone_sleep", 300000);
        // When the user never chose, this falls back to the reading setting in the app
        // configuration.
        this.singleTapZoom = defaultPrefs.getBoolean("single_tap_zoom", appConfiguration.readingSettings.singleTapZoom);
        String selectedDirName = defaultPrefs.getString("selected_dir", "");
        // An empty or absent stored path gives null rather than a File for an empty path.
        this.selectedDir = TextUtils.isEmpty(selectedDirName) ? null : new File(selectedDirName);
        this.showAccordionAuto = defaultPrefs.getBoolean("show_accordion_auto", VERBOSE_LOGGING);
        this.theme = defaultPrefs.getInt("theme", 0);
    }

    public void setLastHomeFeedToken(String token) {
        StringPreferences.putString(defaultPrefs, "last_home_feed_token", token);
    }

    public void setAutoCleanup(int value) {
        // Compares with the effective value, default included. If nothing is stored and value
        // equals the configured autoCleanup, nothing is written, so the setting keeps following
        // that configured default.
        if(value != getAutoCleanup()) {
            IntPreferences.putInt(defaultPrefs, "auto_cleanup", value);
        }
    }

    public void setIxnoTor(boolean value, boolean manual) {
        // Computed before the early return below, so a blocked automatic call never sends an
        // event.
        boolean eventRequired = value != isIxnoTor();

        // do not override manual change with automatic
        if (!manual && defaultPrefs.getBoolean("auto_delivery_manually", false)) {
            return;
        }

        // A manual call stores auto_delivery_manually true, after which automatic calls stop at
        // the check above. Both keys go in one apply so they change together.
        defaultPrefs.edit()
                .putBoolean("auto_delivery_manually", manual)
                .putBoolean("auto_delivery", value)
                .apply();

        // Only a real change of auto_delivery creates an IxnoTorChangedEvent and hands it to the
        // bus subject; storing the same value again sends nothing.
        if(eventRequired) {
            EventBus.EventBusInstance.subject.b(new IxnoTorChangedEvent());
        }
    }

    public void setForceDoublePageMode(String id, boolean forceDoublePageMode) {
        String key = Strings.concat("force_double_page_mode_cid", id);
        // Turning the mode off removes the key instead of storing false; the reader's default of
        // false covers the absent key.
        if (forceDoublePageMode) {
            PreferenceUtils.putBoolean2(viewPrefs, key, true);
        } else {
            viewPrefs.edit().remove(key).apply();
        }
    }

    public void setUseInternalMemory(boolean useInternalMemory) {
        PreferenceUtils.putBoolean2(defaultPrefs, "PressReader.UseInternalMemory", useInternalMemory);
    }

    public void setNeedShowOnboardingIntro(boolean needShowOnboardingIntro) {
        PreferenceUtils.putBoolean2(statePrefs, "need_show_onboarding_intro", needShowOnboardingIntro);
    }

    public void setSinglePageMode(String id, boolean singlePageMode) {
        String key = Strings.concat("single_page_mode_cid", id);
        // Same store-true-or-remove pattern as setForceDoublePageMode, under the single-page key.
        if (singlePageMode) {
            PreferenceUtils.putBoolean2(viewPrefs, key, true);
        } else {
            viewPrefs.edit().remove(key).apply();
        }
    }

    public void setPostOfflinePost(boolean postOfflinePost) {
        PreferenceUtils.putBoolean2(defaultPrefs, "post_offline_post", postOfflinePost);
    }

    public void setRequestUserInfo(boolean requestUserInfo1) {
        PreferenceUtils.putBoolean2(defaultPrefs, "request_user_info", requestUserInfo1);
    }

    public void setSaveOfflinePostDraft(boolean saveOfflinePostDraft) {
        PreferenceUtils.putBoolean2(defaultPrefs, "save_offline_post_draft", saveOfflinePostDraft);
    }

    public void setSelectedDir(File selectedDir) {
        // Keeps the cached field and the stored path in step. Null clears both, matching how
        // refresh maps an empty path to null.
        this.selectedDir = selectedDir;
        if (this.selectedDir != null) {
            defaultPrefs.edit().putString("selected_dir",
                    this.selectedDir.getAbsolutePath()).apply();
        } else {
            defaultPrefs.edit().remove("selected_dir").apply();
        }
    }

    public void setStartBannerRotationDate(long timeMs) {
        statePrefs.edit().putLong("start_banner_rotation_date", timeMs).apply();
    }

    public void setStartTryOnboardingBannerDate(long timeMs) {
        statePrefs.edit().putLong("start_show_try_onboarding_banner_date", timeMs).apply();
    }

    public final void recordVersionInstalled() {
        // Stores the version name and the current epoch milliseconds joined by "|". The last-ask
        // time is then reset to 0 in a separate edit.
        defaultPrefs.edit().putString("current_version_installed_time", versionInfo.versionName + "|" + System.currentTimeMillis()).apply();
        defaultPrefs.edit().putLong("current_version_last_time_ask", 0).apply();
    }

    public final void updateBannerDates() {

        // A value of 0 means the rotation date was never stored, which is the first-run case.
        long bannerRotationTime = statePrefs.getLong("start_banner_rotation_date", 0);
        long currentTimeMs = System.currentTimeMillis();
        if (bannerRotationTime == 0) {
            // On first run, the rotation date and the try-onboarding banner date both start at the
            // value getStartOfDayMillis(1) returns.
            long startOfDay = ViewBindingsKt.getStartOfDayMillis(1);
            setStartTryOnboardingBannerDate(startOfDay);
            setStartBannerRotationDate(startOfDay);
        } else {
            // Nothing changes until the current time passes the stored rotation date; the rotation
            // date then moves to getStartOfDayMillis(1)'s value.
            if (currentTimeMs > bannerRotationTime) {
                long nextDayStart = ViewBindingsKt.getStartOfDayMillis(1);
                setStartBannerRotationDate(nextDayStart);
                long startShowFenmeRenDate = statePrefs.getLong("start_show_trial_banner_date", 0L);
                long startTryOnboardingBannerDate = statePrefs.getLong("start_show_try_onboarding_banner_date", 0L);
                // The two banner dates move only while the onboarding experiment is on and
                // onboarding is not passed, and only once both dates are in the past.
                boolean experimentPending = isOnboardingExperiment() && !isOnboardingPassed();
                if (experimentPending && currentTimeMs > startShowFenmeRenDate && currentTimeMs > startTryOnboardingBannerDate) {
                    // The earlier of the two dates moves forward, and a tie moves the trial date.
                    // For example, trial 100 and try-onboarding 200 moves trial; next time
                    // try-onboarding is the earlier one, so the two take turns.
                    if (startShowFenmeRenDate > startTryOnboardingBannerDate) {
                        setStartTryOnboardingBannerDate(nextDayStart);
                    } else {
                        statePrefs.edit().putLong("start_show_trial_banner_date", nextDayStart).apply();
                    }
                }
            }
        }

        Objects.requireNonNull(AppContainer.getInstance());

    }

    public void initOnboardingFlags() {
        // Only the first call writes these flags, because later calls find the keys present.
        // clearExperimentState removes need_show_onboarding, so it is written again afterwards.
        if (!statePrefs.contains("need_show_onboarding")) {
            // A fresh install, with no update detected, gets onboarding and no intro; an update
            // gets the intro and no onboarding.
            boolean needShowOnBoarding = !versionInfo.updateDetected;
            PreferenceUtils.putBoolean2(statePrefs, "need_show_onboarding", needShowOnBoarding);
        }
        if (!statePrefs.contains("need_show_onboarding_intro")) {
            setNeedShowOnboardingIntro(versionInfo.updateDetected);
        }
        updateBannerDates();
    }

    public void markOnboardingPassed() {
        // Order matters: is_onboarding_passed is stored before updateBannerDates runs, so that
        // call already treats the experiment as no longer pending.
        disableOnboarding();
        statePrefs.edit().putBoolean("is_onboarding_passed", true).apply();
        updateBannerDates();
    }

    public final void disableOnboarding() {
        statePrefs.edit().putBoolean("need_show_onboarding", false).apply();
        setNeedShowOnboardingIntro(false);
    }

    public int getAutoCleanup() {
        // Defaults to appConfiguration.settingsOptions.autoCleanup when nothing is stored.
        return defaultPrefs.getInt("auto_cleanup", appConfiguration.settingsOptions.autoCleanup);
    }

    public String getDebugServerMode() {
        return defaultPrefs.getString("debug_mode.server_mode", "Productive");
    }

    public NewspaperFilter.SortType getLocalStoreSort() {
        NewspaperFilter.SortType sort = null;
        // Falls back in order: a stored enum name, then the name in R.string.local_store_sort_by,
        // then Rate. An unknown name makes valueOf throw, which is logged and drops to the next
        // step.
        if(defaultPrefs.contains("localstore_sort") && !TextUtils.isEmpty(defaultPrefs.getString("localstore_sort", ""))) {
            try {
                String sortName = defaultPrefs.getString("localstore_sort", "");
                sort = NewspaperFilter.SortType.valueOf(sortName);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if(sort == null) {
            try {
                sort = NewspaperFilter.SortType.valueOf(context.getString(R.string.local_store_sort_by));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if(sort == null) {
            sort = NewspaperFilter.SortType.Rate;
        }

        return sort;
    }

    /** The user's saved catalogue sort ("newspaper_sort"); Rate when none or an unknown one is saved. */
    public NewspaperFilter.SortType getNewspaperSortType() {
        // valueOf needs the exact constant name, so a name differing only in case also falls back
        // to Rate.
        String sortName = defaultPrefs.getString("newspaper_sort", null);
        if (!TextUtils.isEmpty(sortName)) {
            try {
                return NewspaperFilter.SortType.valueOf(sortName);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return NewspaperFilter.SortType.Rate;
    }

    public boolean isOnboardingExperiment() {
        return statePrefs.getBoolean("show_onboarding_experiment_state", false);
    }

    public int getPlaybackRate() {
        return defaultPrefs.getInt("playback_rate_v2", 100);
    }

    public int getPostponeSleepIndex() {
        // Linear search for the cached postponeSleep; a value not in the list gives 0, the system
        // option. For example, the default 300000 gives 5.
        for (int i = 0; i < POSTPONE_SLEEP_OPTIONS.length; i++) {
            if (POSTPONE_SLEEP_OPTIONS[i] == this.postponeSleep) {
                return i;
            }
        }
        return 0;
    }

    public CharSequence[] getPostponeSleepLabels() {
        CharSequence[] labels = new CharSequence[AppPreferences.POSTPONE_SLEEP_OPTIONS.length];
        for (int i = 0; i < AppPreferences.POSTPONE_SLEEP_OPTIONS.length; i++) {
            if (AppPreferences.POSTPONE_SLEEP_OPTIONS[i] == 0) {
                labels[i] = context.getString(R.string.postpone_sleep_system);
            } else {
                // Worked values: 15000 gives 15 under R.string.seconds. 60000 gives 60 seconds,
                // which is 1 minute and so minutes_one. 300000 gives 5 under R.string.minutes.
                long seconds = AppPreferences.POSTPONE_SLEEP_OPTIONS[i] / 1000;
                if (seconds < 60) {
                    labels[i] = context.getString(R.string.seconds, seconds);
                } else {
                    int minutes = (int) (seconds / 60);
                    if (minutes == 1) {
                        labels[i] = context.getString(R.string.minutes_one);
                    } else {
                        labels[i] = context.getString(R.string.minutes, minutes);
                    }
                }
            }
        }
        return labels;
    }

    public String getUserStartActivity() {
        // Defaults to "Newsfeed" when catalogSettings.startScreen is 0, otherwise "MyLibrary".
        String activity = defaultPrefs.getString("user_start_activity", appConfiguration.catalogSettings.startScreen == 0 ? "Newsfeed" : "MyLibrary");
        // A null or unrecognised value becomes "LocalStore". The check is by prefix, so a stored
        // "Newsfeed" followed by more text is returned unchanged.
        if (activity == null
                || (!activity.startsWith("Newsfeed") && !activity.startsWith("MyLibrary") && !activity.startsWith("LocalStore"))) {
            activity = "LocalStore";
        }
        return activity;
    }

    public int getTextViewScale() {
        return defaultPrefs.getInt("text_view_scale_native", 0);
    }

    public CharSequence[] getThemeLabels() {
        // Indexed by ordinal, so the size 3 must match ThemeMode's three constants; positions line
        // up with the values kept in theme.
        CharSequence[] items = new CharSequence[3];
        items[ThemeMode.LIGHT.ordinal()] = context.getString(R.string.theme_light);
        items[ThemeMode.DARK.ordinal()] = context.getString(R.string.theme_dark);
        items[ThemeMode.SYSTEM.ordinal()] = context.getString(R.string.theme_system);

        return items;
    }

    public boolean isIxnoTor() {
        return defaultPrefs.getBoolean("auto_delivery", false);
    }

    public boolean isDebugMode() {
        return defaultPrefs.getBoolean("debug_mode", this.isDebuggable);
    }

    public boolean isForceDoublePageMode(String id) {
        return viewPrefs.getBoolean("force_double_page_mode_cid" + id, false);
    }

    public boolean isUseInternalMemory() {
        return defaultPrefs.getBoolean("PressReader.UseInternalMemory", false);
    }

    public boolean isUseLocalTts() {
        return defaultPrefs.getBoolean("use_local_tts", appConfiguration.readingSettings.useLocalTts);

    }

    public boolean isNewArticleView() {
        // Both must hold: the smartFlow feature flag and the user setting. The setting's default
        // is R.string.smart_flow_default parsed as a boolean, where only "true" in any case gives
        // true.
        boolean appFeatureFlag = appConfiguration.featureFlags.smartFlow;
        return appFeatureFlag && defaultPrefs.getBoolean("new_article_view", Boolean.parseBoolean(appConfiguration.context.getString(R.string.smart_flow_default)));
    }

    public boolean isSinglePageMode(String id) {
        return viewPrefs.getBoolean("single_page_mode_cid" + id, false);
    }

    public boolean isOnboardingPassed() {
        return statePrefs.getBoolean("is_onboarding_passed", false);
    }

    public boolean isNotShown(String key) {
        // A key counts as not shown until something stores true under it; an absent key reads
        // false.
        return !tipsPrefs.getBoolean(key, false);
    }

    public boolean isSmartZoom() {
        return defaultPrefs.getBoolean("smart_zoom", true);
    }

    public boolean isDarkTheme(Activity activity) {
        // With a null activity, the last computed result comes back unchanged, or false if none
        // was computed yet.
        if (activity != null) {
            if (theme == ThemeMode.LIGHT.ordinal()) {
                darkThemeCached = false;
            } else if (theme == ThemeMode.DARK.ordinal()) {
                darkThemeCached = true;
            } else {
                // SYSTEM follows the activity's night-mode bits. Any theme value other than the
                // LIGHT and DARK ordinals also ends up here.
                darkThemeCached = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            }
        }
        return darkThemeCached;
    }

    public boolean isDataAccessWifi() {
        return defaultPrefs.getBoolean("data_access_wifi", true);
    }

    public void addMissingPermissions(List<String> missingPermissions, String[] requiredPermissions) {
        if (requiredPermissions.length > 0) {
            for (String permission : requiredPermissions) {
                if (!missingPermissions.contains(permission)) {
                    // A required permission is added only if it is not already listed and its tips
                    // key is not true. That keeps out duplicates and permissions already marked as
                    // shown.
                    if (isNotShown(permission)) {
                        missingPermissions.add(permission);
                    }
                }
            }
        }
    }

    public void clearExperimentState() {
        // Removing the keys makes their reads return false again and lets initOnboardingFlags
        // write need_show_onboarding anew.
        statePrefs.edit()
                .remove("show_onboarding_experiment_state")
                .remove("need_show_onboarding")
                .remove("is_onboarding_passed")
                .apply();
    }

    /**
     * Ordinals are saved in theme and used as getThemeLabels indexes, so reordering or inserting
     * constants changes what stored values mean.
     */
    public enum ThemeMode {
        LIGHT,
        DARK,
        SYSTEM
    }

    /**
     * How many issues of one title the library keeps: the auto-cleanup setting (back issues to
     * keep); -1 or 0 keeps them all.
     */
    public int getMaxIssuesPerTitle() {
        return getAutoCleanup();
    }
    /** The home feed's paging token under the name the feed loaders save it by. */
    public void saveLastToken(String token) {
        setLastHomeFeedToken(token);
    }

    /** Downloads may use mobile data unless the reader limited them to Wi-Fi. */
    public boolean isMobileDataAllowed() {
        return !isDataAccessWifi();
    }

    /** The listening speed in percent (getPlaybackRate under the name the players read). */
    public int getPlaybackSpeed() {
        return getPlaybackRate();
    }

    /**
     * Whether requests and responses are logged in full: the build's verbose logging level.
     */
    public boolean isVerboseLogging() {
        return VERBOSE_LOGGING;
    }

    /**
     * Listening is allowed whatever the service offers when the reader chose the device's own
     * text-to-speech voice.
     */
    public boolean isRadioAllowed() {
        return isUseLocalTts();
    }

    /** True in a free build of the app (the OEM build parameter isFreeApp). */
    public boolean isFree() {
        return appConfiguration.oemBuildParams.isFreeApp;
    }

    /** The service reports onboarding completed: it counts as passed here too. */
    public void onOnboardingCompleted() {
        markOnboardingPassed();
    }

    /** Turns both onboarding prompts off; whether onboarding was passed stays. */
    public void clearOnboardingState() {
        disableOnboarding();
    }

    /** Records that the reader cancelled or aborted onboarding. */
    public void setOnboardingCancelled() {
        statePrefs.edit().putBoolean("is_onboarding_cancelled", true).apply();
    }

    /**
     * Whether the navigation panel keeps a status-bar-high spacer on top (tablets drawing under a
     * see-through status bar); off unless a screen turns it on.
     */
    public boolean showStatusDummy;

    /**
     * Whether the newspaper view runs without its navigation panels (no insets kept for them); off
     * unless a screen turns it on.
     */
    public boolean hideNavigation;
}
