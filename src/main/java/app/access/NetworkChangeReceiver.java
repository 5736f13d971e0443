/*
 * On every connectivity broadcast, rechecks the network with NetworkUtils.isConnectedNow and hands
 * the result to connectivityStatus; the intent's extras are not read.
 */
package app.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent event) {
        NetworkUtils.connectivityStatus.b(NetworkUtils.isConnectedNow());
    }
}
