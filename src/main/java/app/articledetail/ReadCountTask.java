/*
 * Runs when the article timer fires. It adds one to the stored read count in the default
 * preferences and reports a read-count milestone at most once per threshold, keeping a flag for
 * each. It then marks the controller as counted so no further timer starts.
 */
package app.articledetail;

import analytics2.CompositeAnalyticsTracker;

import app.article3.PreferenceUtils;
import app.device.AppPreferences;
import static app.worker.PreferenceUtils.putBoolean;
import app.access.ServiceAccess;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class ReadCountTask implements Action {
    public final ArticleDetailsController controller;

    public ReadCountTask(ArticleDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        AppPreferences preferences = ServiceAccess.getPreferences("ServiceLocator.getInstance()");
        int count = preferences.defaultPrefs.getInt("article_reads_count", 0) + 1;
        PreferenceUtils.putInt(preferences.defaultPrefs, "article_reads_count", count);
        // The 30-read check comes first, and each run reports at most one milestone. If the count
        // reaches 30 while neither flag is set, only the 30 event fires. At 31, the 30 flag is
        // set, so the else branch fires the 10 event, which was not yet reported.
        if (count >= 30 && !preferences.defaultPrefs.getBoolean("article_30_reads", false)) {
            CompositeAnalyticsTracker tracker = controller.analyticsTracker;
            Intrinsics.checkNotNullExpressionValue(tracker, "mAnalyticsTracker");
            tracker.trackThreshold30ArticlesFeed();
            putBoolean(preferences.defaultPrefs, "article_30_reads", true);
        } else if (count >= 10 && !preferences.defaultPrefs.getBoolean("article_10_reads", false)) {
            CompositeAnalyticsTracker tracker = controller.analyticsTracker;
            Intrinsics.checkNotNullExpressionValue(tracker, "mAnalyticsTracker");
            tracker.trackThreshold10ArticlesFeed();
            putBoolean(preferences.defaultPrefs, "article_10_reads", true);
        }
        // Set on every run, whether or not a milestone was reported.
        controller.readCountRecorded = true;
    }
}
