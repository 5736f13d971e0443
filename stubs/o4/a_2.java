// Stands in for Google Analytics for Android (play-services-analytics, GoogleAnalytics) under its decompiled name.
package o4;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One instance per process. Trackers made from it hand their hits here, where they are kept in
 * memory in the order sent; there is no analytics server.
 */
public class a_2 {
    private static a_2 instance;

    public final Context context;
    private final List<Map<String, String>> hits = new ArrayList<>();

    private a_2(Context context) {
        this.context = context;
    }

    /** getInstance */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** newTracker: a tracker for the given property id. */
    public f_2 b(String trackingId) {
        return new f_2(this, trackingId);
    }

    synchronized void dispatch(Map<String, String> hit) {
        hits.add(Collections.unmodifiableMap(hit));
    }

    /** The hits sent so far. */
    public synchronized List<Map<String, String>> sentHits() {
        return new ArrayList<>(hits);
    }
}
