// Stand-in for the Braze (Appboy) SDK's main entry point: keeps the current user, events, push token and sessions in memory; nothing is sent anywhere.
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.appboy.events.IValueCallback;
import com.appboy.models.outgoing.AppboyProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the current user, custom events, push token, advertising id and session count in memory
 * behind one lazily created instance and sends nothing, unlike the SDK, which uploads such data to
 * its servers; the one-letter static helpers only append to the operation log, forward to
 * openSession or closeSession, or hand the current user to a callback.
 */
public class Appboy {
    private static Appboy instance;

    private final Context context;
    private AppboyUser currentUser = new AppboyUser(null);
    private final List<String> customEvents = new ArrayList<>();
    private final List<AppboyProperties> customEventProperties = new ArrayList<>();
    private final List<String> operations = new ArrayList<>();
    private String pushToken;
    private String googleAdvertisingId;
    private boolean adTrackingLimited;
    private int geofenceRefreshes;
    private int openSessions;

    private Appboy(Context context) {
        this.context = context;
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized AppboyUser getCurrentUser() {
        return currentUser;
    }

    /** Switches to the user with this id; the same id keeps the current user and its attributes. */
    public synchronized void changeUser(String userId) {
        if (userId == null || userId.equals(currentUser.getUserId())) {
            return;
        }
        currentUser = new AppboyUser(userId);
    }

    public synchronized void logCustomEvent(String name, AppboyProperties properties) {
        customEvents.add(name);
        customEventProperties.add(properties);
    }

    public synchronized List<String> getLoggedCustomEvents() {
        return Collections.unmodifiableList(new ArrayList<>(customEvents));
    }

    public synchronized void registerAppboyPushMessages(String token) {
        pushToken = token;
    }

    public synchronized String getRegisteredPushToken() {
        return pushToken;
    }

    public synchronized void setGoogleAdvertisingId(String id, boolean limitAdTracking) {
        googleAdvertisingId = id;
        adTrackingLimited = limitAdTracking;
    }

    public synchronized String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    public synchronized void requestGeofenceRefresh() {
        geofenceRefreshes++;
    }

    public synchronized void openSession(Activity activity) {
        openSessions++;
        operations.add("openSession " + activity.getClass().getName());
    }

    public synchronized void closeSession(Activity activity) {
        if (openSessions > 0) {
            openSessions--;
        }
        operations.add("closeSession " + activity.getClass().getName());
    }

    public synchronized int getOpenSessionCount() {
        return openSessions;
    }

    /** The posted tasks of the SDK end in these accessors; each one is kept in the operation log. */
    public synchronized List<String> getOperations() {
        return Collections.unmodifiableList(new ArrayList<>(operations));
    }

    private synchronized void record(String name, Object argument) {
        operations.add(argument == null ? name : name + " " + argument);
    }

    /** Points an SDK request at the configured endpoint: scheme and authority come from endpoint, the rest from uri. */
    public static Uri a(String endpoint, Uri uri) {
        if (endpoint == null || endpoint.isEmpty()) {
            return uri;
        }
        Uri base = Uri.parse(endpoint.contains("://") ? endpoint : "https://" + endpoint);
        return uri.buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build();
    }

    /** Accepts the SDK's own cache files. */
    public static boolean a(File dir, String name) {
        return name != null && name.startsWith("com.appboy");
    }

    public static void b(Appboy appboy, String value) { appboy.record("b", value); }
    public static void c(Appboy appboy, String value) { appboy.record("c", value); }
    public static void k(Appboy appboy, String value) { appboy.record("k", value); }
    public static void t(Appboy appboy, String value) { appboy.record("t", value); }
    public static void f(Appboy appboy, String key, String value) { appboy.record("f", key + "=" + value); }
    public static void l(Appboy appboy, String key, String value) { appboy.record("l", key + "=" + value); }
    public static void g(Appboy appboy, bo.app.c2_2 data) { appboy.record("g", data); }
    public static void A(Appboy appboy, bo.app.c2_2 data) { appboy.record("A", data); }
    public static void m(Appboy appboy, Activity activity) { appboy.openSession(activity); }
    public static void n(Appboy appboy, Activity activity) { appboy.closeSession(activity); }
    public static void u(Appboy appboy, boolean value) { appboy.record("u", value); }
    public static void v(Appboy appboy, boolean value) { appboy.record("v", value); }
    public static void C(Appboy appboy, boolean value) { appboy.record("C", value); }
    public static void w(Appboy appboy, Intent intent) { appboy.record("w", intent); }
    public static void z(Appboy appboy, Intent intent) { appboy.record("z", intent); }
    public static void d(Appboy appboy) { appboy.record("d", null); }
    public static void h(Appboy appboy) { appboy.record("h", null); }
    public static void j(Appboy appboy) { appboy.record("j", null); }
    public static void p(Appboy appboy) { appboy.record("p", null); }
    public static void q(Appboy appboy) { appboy.record("q", null); }
    public static void r(Appboy appboy) { appboy.record("r", null); }
    public static void x(Appboy appboy) { appboy.record("x", null); }
    public static void D(Appboy appboy) { appboy.record("D", null); }

    /** Hands the current user to the callback. */
    @SuppressWarnings("unchecked")
    public static void G(Appboy appboy, IValueCallback callback) {
        callback.onSuccess(appboy.getCurrentUser());
    }

    public static void H(Appboy appboy, Context context) { appboy.record("H", context.getPackageName()); }
}
