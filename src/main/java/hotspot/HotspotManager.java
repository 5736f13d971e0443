/*
 * Tracks the hotspot status that the service reports and pushes changes to subscribers through
 * mirovikSubject. Reloads arrive as message 1 on a main-looper handler. The constructor sends it
 * at once, service-list emissions and loadMirovik send it after 250 ms, and each server response
 * reschedules it after the returned call-interval. A reload runs fetchHotspotStatus through
 * refreshMirovik, with notificationPending set so that an overlapping call returns early. The
 * fetch sends the current BSSID plus the bloom-filtered scanned BSSIDs, then parses the
 * account-status and call-interval elements. When the status changes, it publishes the new status
 * or posts notification 11044. loadMirovik and disposeSubscriptions synchronize on mirovikSubject
 * when they attach observers or clear disposables.
 */
package hotspot;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.sax.EndTextElementListener;
import android.sax.StartElementListener;
import android.text.TextUtils;

import app.access.AlertFactory;
import app.access.Holder;
import app.access.NetworkUtils;
import app.access.ServiceReachability;
import bloom.BloomFilter;
import bloom.MurmurHash;
import cache.CacheKeys;
import callbacks.DialogClickListener;
import app.article3.ResultConsumer;
import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.RemoteConfigStore;
import app.dialogs.ProgressDialogListener;
import app.logging.AppLog;
import app.permissions.PermissionUtils;
import app.rx.Transformers;
import reader.ReaderCacheHelper;
import scan.BloomFilterHolder;
import sorting.ScanResultOrder;
import app.sponsor.Mirovik;
import app.sponsor.Label;
import app.task.ServiceTaskCallable;
import billing3.StringUtils;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import androidx.core.app.NotificationCompat;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jk.v_2;

import org.xml.sax.Attributes;

import singles.CallableObservable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

/**
 * Polls the hotspot status endpoint, publishes Mirovik changes to subscribers, and posts a
 * sponsored-mirovik notification when nobody is subscribed.
 */
public class HotspotManager {
    /**
     * Message 1 is the only case handled. Every send is preceded by removeMessages(1), so at most
     * one reload is queued at a time.
     */
    public final Handler handler;
    public final Context context;
    public final ServiceReachability services;
    public final SharedPreferences prefs;
    public final AppSettings appConfig;
    public final dagger.Lazy<RemoteConfigStore> settingsProvider;
    public final AlertFactory notifications;
    public final AppPreferences localSettings;
    /**
     * runPending takes this action and clears it before running it, so each assignment runs at
     * most once.
     */
    public Runnable pendingAction;
    /**
     * Starts as Mirovik(0), so the equality check after a fetch always has a non-null baseline. It
     * is volatile because the fetch writes it off the main thread while loadMirovik reads it.
     */
    public volatile Mirovik mirovikInfo = new Mirovik(0);
    public volatile boolean mirovikEnabled;
    /**
     * Stays 0 until the server sends call-interval, so loadMirovik's freshness check fails until
     * then.
     */
    public volatile int callIntervalMs;
    /**
     * Set at the start of each fetch, before the request runs, so a failed request still counts as
     * a recent check.
     */
    public volatile long lastCheckTime;
    /**
     * Holds the Mirovik id of the last posted notification. It is persisted under HS.NOTIF.LAST
     * and compared in shouldShowNotification.
     */
    public String lastNotifiedNetwork;
    /**
     * The Wi-Fi SSID seen at the last fetch; loadMirovik compares it with the current SSID to
     * decide whether the cached status still applies.
     */
    public String currentNetwork;
    /**
     * Set by refreshMirovik and cleared by HotspotRunnable type 1; while true, refreshMirovik does
     * nothing.
     */
    public volatile boolean notificationPending;
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * When null, fetchHotspotStatus skips the scan-result matching and sends only the connected
     * BSSID.
     */
    public BloomFilterHolder bloomFilter;
    public final gl.b_2<Mirovik> mirovikSubject;

    public HotspotManager(Context context, ServiceReachability reachability, AppSettings preferencesManager, AppPreferences settings, AlertFactory alertFactory, dagger.Lazy<RemoteConfigStore> settingsManager) {
        // The handler calls refreshMirovik only when mirovikSubject.q() is true, so a queued
        // reload can fire without issuing a request.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        AppLog.debug("MIROVIK", "RELOAD hasObservers: " + mirovikSubject.q());

                        if (mirovikSubject.q()) {
                            refreshMirovik();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
        mirovikSubject = new gl.b_2<>();

        this.context = context;
        this.services = reachability;
        this.appConfig = preferencesManager;
        this.settingsProvider = settingsManager;
        this.localSettings = settings;
        this.notifications = alertFactory;
        // The preferences come from localSettings' context, in a separate "Hotspot" file that
        // holds the notification timestamps and the last notified id.
        this.prefs = localSettings.context.getSharedPreferences("Hotspot", Context.MODE_PRIVATE);
        this.lastNotifiedNetwork = this.prefs.getString("HS.NOTIF.LAST", null);
        this.prefs.getString("HS.WELCOME.LAST", null);
        disposables = new io.reactivex.disposables.CompositeDisposable();

        // A disabled feature returns here, before the first reload is queued and before the
        // service and connectivity subscriptions are made.
        if (isAppDisabled()) {
            return;
        }

        // mirovikEnabled is still false at construction time, so this filter holder is only
        // created here if the flag was set before.
        if (mirovikEnabled) {
            bloomFilter = new BloomFilterHolder();
        }

        // When the remote flag is on (default true), the stored HS.WELCOME.LAST entry is removed
        // on every construction.
        if (settingsProvider.get().getBooleanConfig("HOTSPOT_WELCOME_POPUP_SHOW_ON_START", true))
            prefs.edit().remove("HS.WELCOME.LAST").apply();

        handler.removeMessages(1);
        handler.sendEmptyMessage(1);

        if (mirovikEnabled) {
            isLocationOptedOut();
        }

        // Kept in disposables so that disposeSubscriptions can later drop this service-list
        // subscription.
        disposables.add(services.subscribe(new ScanResultConsumer(this)));
        NetworkUtils.observeConnectivity(new ResultConsumer(this));
    }

    /**
     * Inverse of featureFlags.hotspotEnabled; the constructor, refreshMirovik and loadMirovik all
     * check it.
     */
    public final boolean isAppDisabled() {
        return !appConfig.featureFlags.hotspotEnabled;
    }

    /**
     * The transformer key joins the service id and the MAC. For example, service id "s1" with MAC
     * "m" gives "s1/get-mirovik-info/m".
     */
    public v_2<Label> fetchMirovikInfo(final Service service, final String mac) {
        return new CallableObservable(new ServiceTaskCallable(this, service), 1)
                .z(Schedulers.io())
                .f(Transformers.keyed(service.serviceId + "/get-mirovik-info/" + mac));
    }

    public void refreshMirovik() {
        // Returns early while a fetch is pending, while the feature is disabled, or when no
        // service is selected.
        if (notificationPending || isAppDisabled() || services.selectService(null) == null) {
            return;
        }

        // Set before the chain is built, so a second reload arriving during the fetch returns
        // early at the check above.
        notificationPending = true;
        disposables.add(new rk.f_2(new HotspotRunnable(this, 0))
                .t(Schedulers.io())
                .n()
                .q(new HotspotRunnable(this, 1)));
    }

    /**
     * Blocking call that builds the MAC parameters, executes get-hotspot-status, and applies any
     * change; it runs off the main thread from refreshMirovik.
     */
    public void fetchHotspotStatus() {
        final Service currentService;
        final Holder<Mirovik> holder = new Holder<>(mirovikInfo);

        currentService = services.selectService(null);

        // Records the SSID for loadMirovik's later comparison, before any request is made.
        currentNetwork = NetworkUtils.getWifiSsid();

        lastCheckTime = System.currentTimeMillis();

        String currentMac;
        final StringBuilder elementBuilder = new StringBuilder();
        final WifiManager wifi = (WifiManager) NetworkUtils.appContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            // A null connection info or any exception from the Wi-Fi service leaves an empty MAC
            // string for parseMacAddress.
            currentMac = wifiInfo != null ? wifiInfo.getBSSID() : "";
        } catch (Throwable e) {
            e.printStackTrace();
            currentMac = "";
        }

        elementBuilder.append("<CurrentMACAddress>").append(NetworkUtils.parseMacAddress(currentMac)).append("</CurrentMACAddress>");

        if (bloomFilter != null) {
            final StringBuilder macElementBuilder = new StringBuilder();
            final List<BigInteger> macSelection = new ArrayList<>(10);
            List<ScanResult> scanResults = new ArrayList<>();
            try {
                final WifiManager scanner = (WifiManager) NetworkUtils.appContext.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (scanner != null) {
                    final List<ScanResult> found = scanner.getScanResults();
                    if (found != null && !found.isEmpty()) {
                        // Sorting with ScanResultOrder fixes the order in which matching MACs
                        // appear in the joined list.
                        Collections.sort(found, ScanResultOrder.INSTANCE);
                        scanResults = found;
                    }
                }
            } catch (Throwable ignored) {
            }
            // Keep only scanned networks whose MAC passes every bloom filter probe
            for (ScanResult result : scanResults) {
                final BigInteger mac = NetworkUtils.parseMacAddress(result.BSSID);
                final BloomFilter filter = bloomFilter.filter;
                boolean matches = false;
                if (filter != null && mac != null) {
                    // The filter is probed with the bytes of the MAC's decimal string. hash1 uses
                    // a fixed seed, and hash2 is seeded with hash1, giving the two values for
                    // double hashing.
                    final byte[] bytes = String.valueOf(mac).getBytes();
                    final long hash1 = BloomFilter.toUnsignedLong(MurmurHash.hash32(bytes, bytes.length, -1756908916));
                    final long hash2 = BloomFilter.toUnsignedLong(MurmurHash.hash32(bytes, bytes.length, (int) hash1));
                    int probe = 0;
                    int hits = 0;
                    int hashCount;
                    while (true) {
                        hashCount = filter.hashCount;
                        if (probe >= hashCount) {
                            break;
                        }
                        // Probe i tests bit ((i*hash2 + hash1) taken as unsigned 32 bits) mod
                        // bitCount. For example, hash1=5, hash2=7 and bitCount=100 at probe 2 give
                        // bit 19, which is byte 2, mask 1<<3.
                        final long bit = BloomFilter.toUnsignedLong((int) (probe * hash2 + hash1)) % filter.bitCount;
                        final byte bitBlock = filter.bits[(int) (bit >> 3)];
                        if (((byte) (1 << (int) (bit % 8L)) & bitBlock) != 0) {
                            hits++;
                        }
                        probe++;
                    }
                    // With a hashCount of 0 the loop never runs and hits equals 0, so such a
                    // filter accepts every MAC.
                    matches = hits == hashCount;
                }
                if (matches) {
                    macSelection.add(mac);
                }
            }
            for (BigInteger m : macSelection) {
                // Matches are joined as comma-separated decimal values, and the element is left
                // out entirely when nothing matched.
                if (macElementBuilder.length() != 0) macElementBuilder.append(",");
                macElementBuilder.append(m);
            }
            if (macElementBuilder.length() != 0) {
                elementBuilder.append("<HotSpotMACAddresses>");
                elementBuilder.append(macElementBuilder);
                elementBuilder.append("</HotSpotMACAddresses>");
            }
        }

        final ServiceRequest request = new ServiceRequest("get-hotspot-status", false, false);
        request.extraParams = elementBuilder.toString();
        // Each account-status element sets mirovikEnabled from its "1" attribute value and
        // replaces the holder, which is how a change is detected later.
        request.root.getChild("account-status").setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                mirovikEnabled = "1".equals(attributes.getValue("mirovik-enabled"));
                holder.value = new Mirovik(attributes);
            }
        });
        request.root.getChild("call-interval").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // The server value is in seconds; "60" becomes 60000 ms. The next reload is queued
                // that far ahead, and Handler posts it to the main looper from this worker thread.
                callIntervalMs = Integer.valueOf(body) * 1000;

                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, callIntervalMs);
            }
        });
        try {
            // Runs the request synchronously on the calling thread; the parse listeners above fire
            // during this call.
            request.execute(currentService);

            // holder starts as the current mirovikInfo, so change is detected only when an
            // account-status element replaced it.
            boolean changed = !mirovikInfo.equals(holder.value);

            if (mirovikEnabled) {
                isLocationOptedOut();
            }

            if (changed) {
                // On a status change the DEFAULT reader cache entry is invalidated before the new
                // value is stored and emitted.
                ReaderCacheHelper.invalidate(CacheKeys.DEFAULT.key);

                mirovikInfo = holder.value;
                mirovikSubject.b(holder.value);

                if (!mirovikSubject.q()) {
                    if (mirovikInfo.isSponsored()) {
                        if (shouldShowNotification(mirovikInfo.id)) {
                            // Posts only for a sponsored status and only after
                            // shouldShowNotification accepts its id; a non-sponsored status
                            // cancels any existing 11044 notification instead.
                            final NotificationCompat.Builder notification = notifications.createPurchaseNotification(context,
                                    null,
                                    null,
                                    context.getString(R.string.app_label),
                                    TextUtils.isEmpty(mirovikInfo.message) ? mirovikInfo.mirovikName : mirovikInfo.message,
                                    "com.evsanor.pressreader.android.channel");

                            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Posting and cancelling both use id 11044, so a new notification
                            // replaces the old one and a cancel removes it.
                            notificationManager.notify(11044, notification.build());

                            String network = mirovikInfo.id;
                            // Records the post time under the per-id key that
                            // shouldShowNotification reads, and the id as the last notified one.
                            prefs.edit()
                                    .putLong("HS.NOTIF." + network, System.currentTimeMillis())
                                    .putString("HS.NOTIF.LAST", network)
                                    .apply();
                            lastNotifiedNetwork = network;
                        }
                    } else notifications.cancelNotification(context, 11044);
                } else
                    notifications.cancelNotification(context, 11044);
            }
        } catch (Exception e) {
            // Any failure is printed, and mirovikInfo keeps its previous value.
            e.printStackTrace();
        }
    }

    public boolean isLocationOptedOut() {
        // Reads the opt-out flag from the default preferences, false when the flag is unset.
        return localSettings.defaultPrefs.getBoolean("HS.LOCFENC.OPTOUT", false);
    }

    /**
     * Subscriptions are disposed only while there are no observers, and under the subject lock to
     * match loadMirovik.
     */
    public final void disposeSubscriptions() {
        // An IllegalStateException raised inside is swallowed, leaving the disposables as they
        // were.
        try {
            synchronized (mirovikSubject) {
                if (!mirovikSubject.q())
                    disposables.clear();
            }
        } catch (IllegalStateException ignored) {

        }
    }

    public final void scheduleReload() {
        // Repeated calls within 250 ms keep pushing the reload back, so a burst of service-list
        // emissions produces one refresh.
        if (mirovikSubject.q()) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 250);
        }
    }

    public io.reactivex.disposables.Disposable loadMirovik(HotspotListener observer) {
        try {
            synchronized (mirovikSubject) {
                // Read before the new subscription is attached; the value decides whether the
                // service-list subscription is added again.
                final boolean hadObservers = mirovikSubject.q();
                io.reactivex.disposables.Disposable d = mirovikSubject.l(AndroidSchedulers.mainThread()).n(observer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                if (isAppDisabled()) {
                    // With the feature disabled, the current status is re-emitted and no request
                    // is made.
                    mirovikSubject.b(mirovikInfo);
                } else {
                    if (!hadObservers) {
                        disposables.add(services.subscribe(new ScanResultConsumer(this)));
                    }

                    final String lastNetwork = currentNetwork;
                    final String network = NetworkUtils.getWifiSsid();
                    // The cached status is reused only when both SSIDs are empty or both match and
                    // are non-empty. For example, SSID "Cafe" then "Cafe", with the last check 30
                    // s ago and a 60000 ms interval, re-emits the cached value; anything else
                    // queues a reload after 250 ms.
                    final boolean allowRequest = TextUtils.isEmpty(lastNetwork) && TextUtils.isEmpty(network) ||
                            !TextUtils.isEmpty(lastNetwork) && lastNetwork.equals(network);

                    if (allowRequest && System.currentTimeMillis() - lastCheckTime <= callIntervalMs) {
                        mirovikSubject.b(mirovikInfo);
                        notifications.cancelNotification(context, 11044);
                    } else {
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 250);
                    }
                }

                return d;
            }
        } catch (IllegalStateException ignored) {
            // On IllegalStateException, nk.c_2.INSTANCE is returned in place of the subscription.
            return nk.c_2.INSTANCE;
        }
    }

    /**
     * Returns false when fine location is already granted or no request was made. Returns true
     * after showing the rationale dialog (when the permission was asked before) or after starting
     * a system request.
     */
    public boolean checkLocationPermission(Activity activity, int requestCode, Runnable onAllow) {
        if (!PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            if (PermissionUtils.wasPermissionAsked(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                final androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                dialogBuilder.setTitle(R.string.hotspot_enable_gifts);
                dialogBuilder.setMessage(R.string.hotspot_enable_location_application);
                dialogBuilder.setPositiveButton(R.string.btn_allow, new DialogClickListener(activity));
                dialogBuilder.setNegativeButton(R.string.btn_cancel, new DialogClickListener(this));
                dialogBuilder.setOnCancelListener(new ProgressDialogListener(this));
                dialogBuilder.setCancelable(true);
                dialogBuilder.show();
                return true;
            } else if (PermissionUtils.requestPermissions(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                return true;
            }
        }

        return false;
    }

    public final void runPending() {
        // If pendingAction is set, it is cleared before it runs, so an action that sets a new one
        // is not run again in this call.
        if (mirovikEnabled) isLocationOptedOut();
        if (pendingAction != null) {
            final Runnable action = pendingAction;
            pendingAction = null;

            action.run();
        }
    }

    public boolean shouldShowNotification(String network) {
        // An empty id or muted notifications give false without touching preferences.
        boolean ret = !TextUtils.isEmpty(network) && !appConfig.appMode.notificationsMuted;
        if (ret) {
            // A missing timestamp reads as 0, so an id that was never notified passes the interval
            // test.
            final long lastTime = prefs.getLong("HS.NOTIF." + network, 0);
            final RemoteConfigStore remoteConfig = settingsProvider.get();
            int intervalHours = 3;
            final Map<String, String> configValues = remoteConfig.configCache.r();
            if (configValues != null && configValues.containsKey("HOTSPOT_NOTIFICATION_INTERVAL")) {
                // The remote interval is in hours and falls back to 3 when it is absent or
                // unparseable; 3 hours gives 10,800,000 ms.
                intervalHours = StringUtils.parseInt(remoteConfig.configCache.r().get("HOTSPOT_NOTIFICATION_INTERVAL"), 3);
            }
            final long notificationInterval = 3600000L * intervalHours;
            final boolean showOnSwitch = settingsProvider.get().getBooleanConfig("NOTIFICATION_SHOW_ON_SWITCH", false);
            // The notification shows when the interval has passed since the last one for this id.
            // It also shows when NOTIFICATION_SHOW_ON_SWITCH is on and the id differs from the
            // last notified id.
            ret = System.currentTimeMillis() - lastTime > notificationInterval || showOnSwitch && !network.equals(lastNotifiedNetwork);
            AppLog.debug("MIROVIK", network + " shouldShowNotification " + ret + ": " + (System.currentTimeMillis() - lastTime > notificationInterval) + " || " + (showOnSwitch && !network.equals(lastNotifiedNetwork)));
        }
        return ret;
    }

    /**
     * Raw Consumer type, so its observers receive the emitted value as an Object.
     */
    public interface HotspotListener extends io.reactivex.functions.Consumer {

    }

    /** Takes every hotspot status change, whatever its kind. */
    public interface Listener extends io.reactivex.functions.Consumer<Object> {
    }
    /** Whether the hotspot service turned the mirovik on. */
    public final boolean isMirovikEnabled() {
        return mirovikEnabled;
    }

    /** The last mirovik status the hotspot service reported. */
    public final Mirovik getLastStatus() {
        return mirovikInfo;
    }

    /** loadMirovik for a listener that takes every status change. */
    public io.reactivex.disposables.Disposable register(Listener listener) {
        // The method reference adapts a Listener to HotspotListener, so it goes through the same
        // locking and reload logic as subscribe.
        return loadMirovik(listener::accept);
    }
    /**
     * The featured content of a sponsored hotspot, as the server's JSON text, fetched off the main
     * thread.
     */
    public io.reactivex.Single<String> fetchFeatured(final Service service, final String hotspotId) {
        com.evsanor.pressreader.android.core.net.ApiRequest request = new com.evsanor.pressreader.android.core.net.ApiRequest(service, "catalog/v1/featured/hotspot");
        // At most 100 items are requested; hotspotId is added only when non-null, otherwise the
        // request carries no hotspot filter.
        request.uriBuilder.appendQueryParameter("limit", "100");
        if (hotspotId != null) {
            request.uriBuilder.appendQueryParameter("hotspotId", hotspotId);
        }
        // The response JsonElement is serialized back to JSON text, and subscription happens on
        // the io scheduler.
        return request.get().map(com.google.gson.JsonElement::toString).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** loadMirovik under the name the hotspot button subscribes by. */
    public io.reactivex.disposables.Disposable subscribe(HotspotListener observer) {
        return loadMirovik(observer);
    }

    /** disposeSubscriptions under the name the hotspot button releases by. */
    public final void release() {
        disposeSubscriptions();
    }
}
