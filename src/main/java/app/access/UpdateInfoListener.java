/*
 * Reacts to fresh update info according to the flow type InAppUpdater last started. For type 0 it
 * shows the restart prompt when installStatus is 11; for type 1 with availability 3 it starts the
 * type 1 flow again; anything else is ignored.
 */
package app.access;

import app.tasks.OnSuccessListener;
import appupdate.UpdateInfo;

public final class UpdateInfoListener<ResultT> implements OnSuccessListener {
    public final InAppUpdater owner;

    @Override
    public void onSuccess(Object obj) {
        UpdateInfo info = (UpdateInfo) obj;
        InAppUpdater outer = this.owner;
        int updateType = outer.updateType;
        if (updateType == 0) {
            if (info.installStatus == 11) {
                outer.showRestartPrompt();
            }
        } else if (updateType == 1 && info.availability == 3) {
            InAppUpdater.startUpdate(outer, info, 1);
        }
    }

    public UpdateInfoListener(InAppUpdater updater) {
        this.owner = updater;
    }
}
