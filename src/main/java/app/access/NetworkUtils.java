/*
 * Static network helpers built on a shared application Context, which must be stored in appContext
 * before any check runs. isConnectedNow reads the active network's state from ConnectivityManager
 * and reports false while inProgress is set. Each read also compares the state with
 * lastNetworkInfo and, when it has changed, hands the new result to connectivityStatus, the same
 * field that observeConnectivity and NetworkChangeReceiver use. Wi-Fi checks, SSID lookup and MAC
 * parsing sit beside these.
 */
package app.access;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.account2.ErrorHandlerConsumer;
import app.di.AppContainer;
import text.Strings;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.math.BigInteger;

public class NetworkUtils {
    public static Context appContext;
    public static gl.b_2<Boolean> connectivityStatus;
    /**
     * While true, isConnectedNow returns false without querying the system.
     */
    public static boolean inProgress;
    /**
     * The last active NetworkInfo that networkInfoState saw. It is null until the first successful
     * read, so that first read never counts as a change.
     */
    public static NetworkInfo lastNetworkInfo;

    /**
     * Returns a colon-separated MAC address as a number, or null for empty input or a parse
     * failure. A 17-character address has only its colons stripped. Shorter forms are split,
     * one-digit octets are padded, and the parts are joined: a:b:c:d:e:f becomes 0a0b0c0d0e0f.
     */
    public static BigInteger parseMacAddress(String str) {
        BigInteger bigInteger = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String address = str;
        if (address.length() != 17) {
            // Pad single-digit octets so every byte has two hex digits
            String[] split = address.split(":");
            // Padding keeps each octet in place: unpadded, a:1b would join as a1b, which parses to
            // a different number than 0a1b.
            for (int i = 0; i < split.length; i++) {
                String str2 = split[i];
                if (str2.length() == 1) {
                    split[i] = Strings.concat("0", str2);
                }
            }
            address = TextUtils.join("", split);
        }
        try {
            return new BigInteger(address.replace(":", ""), 16);
        } catch (Throwable th) {
            th.printStackTrace();
            return bigInteger;
        }
    }

    /**
     * Null unless Wi-Fi is the connected active network and WifiManager reports a non-empty SSID,
     * which is returned exactly as given.
     */
    public static String getWifiSsid() {
        if (!isWifiConnected()) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService("wifi");
        if (wifiManager == null) {
            return null;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null || TextUtils.isEmpty(connectionInfo.getSSID())) {
            return null;
        }
        return connectionInfo.getSSID();
    }

    public static boolean isConnectedNow() {
        return !inProgress && State.CONNECTED == networkInfoState();
    }

    private static State networkInfoState() {
        // UNKNOWN is returned when there is no ConnectivityManager, no active network, or a
        // SecurityException, so isConnectedNow reports false in each of these cases.
        State state = State.UNKNOWN;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
        if (connectivityManager == null) {
            return state;
        }
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return state;
            }
            // Publish the new status when the network state differs from the last one seen
            boolean changed = lastNetworkInfo != null && lastNetworkInfo.getState() != activeNetworkInfo.getState();
            // Stored before the nested isConnectedNow call below, so that call compares against
            // this same reading and does not report the change a second time.
            lastNetworkInfo = activeNetworkInfo;
            if (changed) {
                connectivityStatus.b(Boolean.valueOf(isConnectedNow()));
            }
            return activeNetworkInfo.getState();
        } catch (SecurityException e) {
            return state;
        }
    }

    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI. Any other active type, a network that is not
     * connected, or any exception during the lookup gives false.
     */
    public static boolean isWifiConnected() {
        boolean z = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == 1 && activeNetworkInfo.isConnected()) {
                    z = true;
                }
            }
        } catch (Throwable th) {
        }
        return z;
    }

    /**
     * True only when preferences allow mobile data, the network is connected, and Wi-Fi is not the
     * active connected network.
     */
    public static boolean isMobileOnly() {
        return AppContainer.getInstance().getPreferences().isMobileDataAllowed() && !isWifiConnected() && isConnectedNow();
    }

    /**
     * Hands connectivityStatus the main-thread scheduler, the consumer,
     * ErrorHandlerConsumer.HANDLER_1 and Rx's empty action and consumer. The caller keeps the
     * returned Disposable to end the subscription.
     */
    public static Disposable observeConnectivity(Consumer<? super Boolean> consumer) {
        return connectivityStatus.l(AndroidSchedulers.mainThread()).n(consumer, ErrorHandlerConsumer.HANDLER_1, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * The build's offline_mode flag, set at start-up by the container.
     */
    public static boolean offlineMode;
}
