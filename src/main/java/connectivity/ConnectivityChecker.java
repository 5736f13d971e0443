package connectivity;

import android.net.ConnectivityManager;

import device.SystemServices;

/**
 * The system services of the SOAP client, built on the device's connectivity manager.
 */
public final class ConnectivityChecker extends SystemServices {

    public ConnectivityChecker(ConnectivityManager connectivityManager) {
        super(connectivityManager);
    }
}
