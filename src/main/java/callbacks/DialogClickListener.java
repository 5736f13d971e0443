package callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import hotspot.HotspotManager;

/**
 * The buttons of the location permission dialog. Allow opens the app's system settings, where a
 * permission refused before can be granted; cancel drops the action that waited for it.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final HotspotManager hotspotManager;

    public DialogClickListener(Activity activity) {
        this.activity = activity;
        this.hotspotManager = null;
    }

    public DialogClickListener(HotspotManager hotspotManager) {
        this.activity = null;
        this.hotspotManager = hotspotManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } else if (hotspotManager != null) {
            hotspotManager.pendingAction = null;
        }
    }
}
