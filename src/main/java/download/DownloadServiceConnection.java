/*
 * Links a DownloadServiceClient to the bound service: it stores the service messenger on
 * connection and clears it on disconnection, so the client's start and stop calls then see none.
 */
package download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloadServiceConnection implements ServiceConnection {
    public final DownloadServiceClient owner;

    public DownloadServiceConnection(DownloadServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        owner.messenger = new Messenger(service);

        try {
            // Message 1 with replyTo set lets the service send progress messages back to this
            // client.
            Message msg = Message.obtain(null, 1);
            msg.replyTo = owner.incomingMessenger;
            owner.messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        owner.messenger = null;
    }
}
