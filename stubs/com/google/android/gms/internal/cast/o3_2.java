// Stand-in for Google Play services' cast feature usage reporter: the features in use, what was reported last and when, kept in the given preferences; reports go to an in-memory event log.
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class o3_2 {
    /** Keeps every event logged, with its kind. */
    public static class EventLogger {
        private final List<Object[]> events = new ArrayList<>();

        public synchronized void a(l2_2 event, t0_2 kind) {
            events.add(new Object[]{event, kind});
        }

        public synchronized List<Object[]> getEvents() {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** Debug messages of the reporter. */
    public static class DebugLog {
        private final String tag;

        public DebugLog(String tag) {
            this.tag = tag;
        }

        public void a(String message) {
            android.util.Log.d(tag, message);
        }
    }

    public static final DebugLog i = new DebugLog("FeatureUsageAnalytics");
    public static final String j = "cast";

    public final EventLogger a;
    public final SharedPreferences b;
    public final String c;
    public long f;
    public Set<n1_2> g = new HashSet<>();
    public Set<n1_2> h = new HashSet<>();

    public o3_2(EventLogger logger, SharedPreferences preferences, String appId) {
        this.a = logger;
        this.b = preferences;
        this.c = appId;
        this.f = preferences.getLong("feature_usage_last_report_time", 0L);
    }

    public static String b(String prefix, String featureId) {
        return prefix + featureId;
    }

    /** The key under which this feature's report time is stored now, or the current key if none is. */
    public String c(String featureId) {
        String current = b("feature_usage_timestamp_reported_feature_", featureId);
        if (b.contains(current)) {
            return current;
        }
        for (Map.Entry<String, ?> entry : b.getAll().entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("feature_usage_timestamp_") && key.endsWith("_" + featureId)) {
                return key;
            }
        }
        return current;
    }
}
