// Stands in for Play Core's in-app update info under the name and fields the code reads: what the
// store says about a newer version, read from Play Core's AppUpdateInfo.
package appupdate;

import com.google.android.play.core.appupdate.AppUpdateInfo;

public final class UpdateInfo {
    /** Play Core's info, which its update flow takes back. */
    public final AppUpdateInfo info;
    /** 1: no update available, 2: one is available, 3: an update flow is already running. */
    public final int availability;
    /** Install status of a running update; 0 is unknown, 11 downloaded. */
    public final int installStatus;
    /** The priority the publisher gave the update, 0 to 5. */
    public final int priority;
    /** Days since the store first offered the update, or null when none is offered. */
    public final Integer stalenessDays;

    public UpdateInfo(AppUpdateInfo info) {
        this.info = info;
        this.availability = info.updateAvailability();
        this.installStatus = info.installStatus();
        this.priority = info.updatePriority();
        this.stalenessDays = info.clientVersionStalenessDays();
    }

    /** Whether the update can be run as the given type (0 flexible, 1 immediate). */
    public boolean isTypeAllowed(int type) {
        return info.isUpdateTypeAllowed(type);
    }
}
