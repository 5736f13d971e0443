/*
 * Base activity for reader screens. It keeps the screen on until a sleep timeout passes without
 * touch or key input, using idleCheck, lastInteractionTime and the keepScreenOn flag. It counts
 * started activities through VersionChecker to record session and background state in preferences.
 * It can show a mobile-data prompt before running a download task, adds a postpone-sleep menu item
 * and forwards titles to an optional delegate. Only NewspaperView instances get a nonzero sleep
 * timeout, so the idle logic is inactive for other readers.
 */
package app.article3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.List;
import java.util.Objects;

import app.access.DownloadLicenseChecker;
import app.access.NetworkUtils;
import app.access.VersionChecker;
import app.base.BaseActivity;
import app.content.AppUtilsKt;
import app.device.AppPreferences;
import app.di.AppContainer;
import app.rx.EventBus;
import app.logging.AppLog;
import menu.MenuItem2;
import app.reader.ui.ReaderPopup;
import display.DensityUtils;
import app.article3.PreferenceUtils;

public class ReaderActivity extends BaseActivity {
    public static Class pendingClass = null;
    /**
     * Reschedules itself while input is recent and clears keep-screen-on once the timeout has
     * passed. setKeepScreenOn posts it and removes it.
     */
    public Runnable idleCheck;
    /**
     * The mobile-data prompt from runWithWifiCheck, if one is open. It is cleared on pause and
     * before a new prompt is built.
     */
    public Dialog currentDialog;
    /**
     * Wall-clock milliseconds of the last touch or key event, set by resetIdleTimer.
     */
    public long lastInteractionTime;
    /**
     * True between onPause and onResume; while set, runWithWifiCheck runs tasks directly instead
     * of prompting.
     */
    public boolean paused;
    /**
     * Mirrors whether FLAG_KEEP_SCREEN_ON is set; setKeepScreenOn does nothing when asked for the
     * current value.
     */
    public boolean keepScreenOn;

    public ReaderActivity() {
        // Drops the keep-screen-on flag once the sleep timeout has passed without user interaction.
        idleCheck = new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && getSleepTimeout() > 0) {
                    // Removing pending copies first keeps at most one idleCheck queued.
                    AppUtilsKt.getMainHandler().removeCallbacks(idleCheck);
                    // abs turns a clock set backwards into elapsed time rather than a negative
                    // delta. Example: with a timeout of 600000 and 300000 ms since the last input,
                    // it reposts itself for the remaining 300000 ms.
                    long delta = Math.abs(System.currentTimeMillis() - lastInteractionTime);
                    if (delta < getSleepTimeout()) {
                        AppUtilsKt.getMainHandler().postDelayed(idleCheck, getRemainingSleepDelay());
                    } else {
                        setKeepScreenOn(false);
                    }
                }
            }
        };
        // Starting from construction time keeps the first check from measuring against time zero,
        // which would turn the screen off at once.
        lastInteractionTime = System.currentTimeMillis();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Every touch restarts the idle period before the event is dispatched.
        resetIdleTimer();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The container must be initialized here, before any getInstance call below.
        AppContainer.initialize(getApplicationContext());
        getApplication().registerActivityLifecycleCallbacks(new AppComponentBase(this));

        // Phones are locked to portrait because shouldLockPortrait returns true when the device is
        // not a tablet; subclasses can override it.
        if (shouldLockPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The event subscription exists only when SDK events are enabled. It passes ReaderEvent
        // values to a ResultConsumer for this activity and is disposed in onDestroy.
        if (AppContainer.getInstance().getSettings().sdkModeOptions.eventsEnabled) {
            subscription = EventBus.EventBusInstance.observe(ReaderEvent.class)
                    .i(kk.a_2.a())
                    .l(new ResultConsumer(this));
        }
    }

    @Override
    public void onDestroy() {
        // Null when events were disabled at creation.
        if (subscription != null) {
            subscription.dispose();
        }
        // NullPointerException and IllegalStateException from the superclass are logged rather
        // than thrown.
        try {
            super.onDestroy();
        } catch (NullPointerException | IllegalStateException e) {
            AppLog.logThrowable("SuppressedException", e);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Key presses restart the idle period; an IllegalStateException from the superclass is
        // reported as an unhandled key.
        resetIdleTimer();
        try {
            return super.onKeyDown(keyCode, keyEvent);
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void onPause() {
        // Turning keep-screen-on off also removes any pending idle check.
        setKeepScreenOn(false);
        paused = true;

        // The prompt is dropped on pause, and its pending task is not run.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        AppContainer.getInstance().getClips().refresh();
        supportInvalidateOptionsMenu();
        // Re-enabled on resume for a nonzero timeout or the always-on setting, which also restarts
        // the idle check.
        setKeepScreenOn(getSleepTimeout() > 0 || AppContainer.getInstance().getSettings().sdkModeOptions.keepScreenAlways);
    }

    @Override
    public void onStart() {
        final VersionChecker versionChecker = VersionChecker.getInstance();
        // Counts started activities. Only the first one (count going from 0 to 1) opens a session
        // and updates the flags below.
        versionChecker.activeCount++;
        if (versionChecker.activeCount == 1) {
            versionChecker.sessionStart = System.currentTimeMillis();
            // If app_background is still false when app_first_run is already set, the last session
            // never reached the onStop that sets app_background. In that case the current version
            // name is stored under "unhandled_crash_app_version".
            if (!versionChecker.prefs.defaultPrefs.getBoolean("app_background", false) && versionChecker.prefs.defaultPrefs.getBoolean("app_first_run", false)) {
                final AppPreferences prefs2 = versionChecker.prefs;
                prefs2.defaultPrefs.edit().putString("unhandled_crash_app_version", prefs2.versionInfo.versionName).apply();
            }
            if (!versionChecker.prefs.defaultPrefs.getBoolean("app_first_run", false)) {
                PreferenceUtils.putBoolean2(versionChecker.prefs.defaultPrefs, "app_first_run", true);
            }
            // Marks the app as in the foreground until the last activity stops.
            PreferenceUtils.putBoolean2(versionChecker.prefs.defaultPrefs, "app_background", false);
        }
        // Called on both start and stop.
        DownloadLicenseChecker.updateLastTime(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        DownloadLicenseChecker.updateLastTime(this);
        final VersionChecker versionChecker = VersionChecker.getInstance();
        // The guard keeps the count from going below zero when stops outnumber starts.
        if (versionChecker.activeCount > 0) {
            --versionChecker.activeCount;
        }
        if (versionChecker.activeCount == 0) {
            if (!versionChecker.prefs.defaultPrefs.getBoolean("had_long_session", false)) {
                // A session over 300000 ms sets had_long_session once; after that this check is
                // skipped. A sessionStart of 0 counts as zero elapsed time. Example: stopping
                // 400000 ms after the first start sets it.
                if (System.currentTimeMillis() - ((versionChecker.sessionStart != 0L) ? versionChecker.sessionStart : System.currentTimeMillis()) > 300000L) {
                    PreferenceUtils.putBoolean2(versionChecker.prefs.defaultPrefs, "had_long_session", true);
                }
            }
            // When the last activity stops, the app is marked as in the background.
            PreferenceUtils.putBoolean2(versionChecker.prefs.defaultPrefs, "app_background", true);
        }
    }

    public void addSleepMenuItem(final ReaderPopup popup, final List<MenuItem2> menu) {
        // Added only in a NewspaperView and only when the screen is not kept on always. The item's
        // click opens a single-choice list of postpone-sleep options.
        if (isNewspaperView()) {
            if (!AppContainer.getInstance().getSettings().sdkModeOptions.keepScreenAlways) {
                final MenuItem2 sleep = new MenuItem2(0, R.drawable.am_sleep, getString(R.string.postpone_sleep), null, false,
                        new MenuItem2.ClickListener() {
                            @Override
                            public void onItemClick(final View view1, final MenuItem2 item, final int itemIndex) {
                                popup.dismiss();
                                final AlertDialog.Builder alert = new AlertDialog.Builder(ReaderActivity.this, R.style.Theme_Pressreader_Info_Dialog_Alert);
                                alert.setTitle(R.string.postpone_sleep);
                                final CharSequence[] sleepOptionLabels = AppContainer.getInstance().getPreferences().getPostponeSleepLabels();
                                final int index = AppContainer.getInstance().getPreferences().getPostponeSleepIndex();
                                final DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int itemIndex) {
                                        dialog.dismiss();
                                        final AppPreferences prefs = AppContainer.getInstance().getPreferences();
                                        // The chosen index selects both the label and the value in
                                        // POSTPONE_SLEEP_OPTIONS, so the two arrays must line up.
                                        prefs.postponeSleep = AppPreferences.POSTPONE_SLEEP_OPTIONS[itemIndex];
                                        prefs.defaultPrefs.edit().putLong("postpone_sleep", AppPreferences.POSTPONE_SLEEP_OPTIONS[itemIndex]).apply();
                                        resetIdleTimer();
                                        // Setting false before true gets past the unchanged-value
                                        // check in setKeepScreenOn, so the flag is re-added and
                                        // idleCheck is reposted with the new timeout.
                                        setKeepScreenOn(false);
                                        setKeepScreenOn(getSleepTimeout() > 0);
                                    }
                                };
                                alert.setSingleChoiceItems(sleepOptionLabels, index, btnListener);
                                alert.setNegativeButton(R.string.btn_cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, final int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                final AlertDialog dialog = alert.create();
                                dialog.show();
                            }
                        });

                // The title becomes the label of the current option, replacing the generic string
                // passed to the constructor.
                sleep.title = "" + AppContainer.getInstance().getPreferences().getPostponeSleepLabels()[AppContainer.getInstance().getPreferences().getPostponeSleepIndex()];
                menu.add(sleep);
            }
        }
    }

    public void applyTheme() {
        if (AppContainer.getInstance().getPreferences().isDarkTheme(this)) {
            setTheme(R.style.Theme_Pressreader_DarkHomefeed);
        } else {
            setTheme(R.style.Theme_Pressreader);
        }
    }

    public boolean shouldLockPortrait() {
        return !DensityUtils.isTablet();
    }

    public boolean isNewspaperView() {
        return this instanceof NewspaperView;
    }

    public io.reactivex.disposables.Disposable subscription;

    public static class ReaderEvent {
    }

    public final long getSleepTimeout() {
        // Zero for every reader except NewspaperView, which turns off both the idle check and the
        // timeout part of keep-screen-on.
        return isNewspaperView() ? AppContainer.getInstance().getPreferences().postponeSleep : 0;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleDelegate() != null) {
            getTitleDelegate().applyTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (getTitleDelegate() != null) {
            getTitleDelegate().applyTitle(titleId);
        }
    }

    public final long getRemainingSleepDelay() {
        // Never below 1 ms. Example: last input at 1000000, timeout 600000, now 1300000 gives
        // 300000; once the timeout has passed it gives 1, so the check runs at once.
        return Math.max(1, lastInteractionTime + getSleepTimeout() - System.currentTimeMillis());
    }

    public final void setKeepScreenOn(final boolean on) {
        // Repeated calls with the same value return here, leaving any pending idle check in place.
        if (on == keepScreenOn) return;
        keepScreenOn = on;
        // Any pending check and the window flag are always cleared first, so turning on starts
        // from a clean state.
        AppUtilsKt.getMainHandler().removeCallbacks(idleCheck);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // With the always-on setting, no idle check is scheduled, so the screen stays on until
            // this is set to false.
            if (!AppContainer.getInstance().getSettings().sdkModeOptions.keepScreenAlways) {
                AppUtilsKt.getMainHandler().postDelayed(idleCheck, getRemainingSleepDelay());
            }
        }
    }

    public boolean runWithWifiCheck(final Runnable runnable, final MyLibraryItem currentIssue) {
        // Prompts only when the activity is active, an issue is given and no prompt is already
        // showing. In every other case, including a showing prompt, the runnable runs directly
        // below.
        if (!isFinishing() && !paused && currentIssue != null && (currentDialog == null || !currentDialog.isShowing())) {
            if (currentDialog != null) {
                currentDialog.dismiss();
                currentDialog = null;
            }
            if (!AppContainer.getInstance().getSettings().appMode.offlineMode) {
                final ConnectivityManager cm = (ConnectivityManager) this.getSystemService("connectivity");
                final NetworkInfo i = cm.getNetworkInfo(0);
                if (i != null) {
                    Objects.requireNonNull(AppContainer.getInstance().getPreferences());
                    // The prompt appears when NetworkUtils.isMobileOnly is true and the issue is
                    // not kept offline; offline mode and a null network info skip it.
                    if (NetworkUtils.isMobileOnly() && !currentIssue.isKeepOffline) {
                        final Context themedContext = new ContextThemeWrapper(this, R.style.Theme_Pressreader);
                        final View layout = LayoutInflater.from(themedContext).inflate(R.layout.download_using_wifi_only, (ViewGroup) null);
                        final CheckBox isUsed = (CheckBox) layout.findViewById(com.facebook.login.R.id.checkbox);
                        // The checkbox starts from the stored data-access-Wi-Fi preference.
                        isUsed.setChecked(AppContainer.getInstance().getPreferences().isDataAccessWifi());
                        final AlertDialog.Builder alert = new AlertDialog.Builder(themedContext, R.style.Theme_Pressreader_Info_Dialog_Alert);
                        alert.setTitle(R.string.downloading_large_file);
                        alert.setView(layout);
                        alert.setNegativeButton(R.string.btn_cancel, new MyLibraryDocumentItem(currentIssue));
                        // The runnable goes to the proceed button's listener instead of running
                        // here, and true tells the caller it was deferred.
                        alert.setPositiveButton(R.string.proceed, new AnalyticsTracker(isUsed, currentIssue, runnable));
                        currentDialog = alert.create();
                        currentDialog.show();
                        return true;
                    }
                }
            }
        }

        // Failures are printed and reported, not rethrown; false means the runnable ran (or was
        // attempted) right away.
        try {
            runnable.run();
        } catch (Throwable e) {
            e.printStackTrace();
            AppContainer.getInstance().dbHolder.report(e);
        }
        return false;
    }

    public final void resetIdleTimer() {
        lastInteractionTime = System.currentTimeMillis();
        setKeepScreenOn(getSleepTimeout() > 0 || AppContainer.getInstance().getSettings().sdkModeOptions.keepScreenAlways);
    }

    /**
     * Where a reader shows its title besides the window title (the page reader's own title bar);
     * null when the window title is all there is.
     */
    public interface TitleDelegate {
        void applyTitle(CharSequence title);

        void applyTitle(int titleId);
    }

    /**
     * Null unless a reader sets it; both setTitle overloads forward to it when present.
     */
    public TitleDelegate titleDelegate;

    public TitleDelegate getTitleDelegate() {
        return titleDelegate;
    }

    /**
     * Runs the worker off the main thread once the library has its items (getItems reads them on
     * first use); workers for the same item run one at a time.
     */
    public void loadItemsInAndRun(final Runnable worker, final MyLibraryItem item) {
        app.access.TaskExecutor.instance.execute(new app.access.TaskExecutor.CancellableTask("ReaderActivity loadItemsInAndRun") {
            @Override
            public void run() {
                AppContainer.getInstance().getMyLibrary().getItems();
                synchronized (item) {
                    worker.run();
                }
            }
        });
    }

    /** Whether the reader shows the app's navigation (tabs, back to the catalogue). */
    public boolean isNavigationEnabled() {
        return true;
    }

    /** Whether the reader's bars hide by themselves after a while. */
    public boolean isControlsAutoHideEnabled() {
        return false;
    }

    /** The issue the reader shows; null for readers of no single issue (the start screen). */
    public MyLibraryItem getCurrentIssue() {
        return null;
    }
}
