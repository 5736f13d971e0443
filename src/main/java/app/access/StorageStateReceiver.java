/*
 * Re-reads the external storage state through StorageHelper whenever a broadcast reaches this
 * receiver.
 */
package app.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StorageStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StorageHelper.refreshStorageState();
    }
}
