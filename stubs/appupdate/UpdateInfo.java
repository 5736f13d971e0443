// Stands in for Play Core's in-app update info (what the store says about a newer version).
package appupdate;

public final class UpdateInfo {
    /** 1: no update available, 2: one is available, 3: an update flow is already running. */
    public final int availability;
    /** Install status of a running update; 0 is unknown, 11 downloaded. */
    public final int installStatus;
    /** The priority the publisher gave the update, 0 to 5. */
    public final int priority;
    /** Days since the store first offered the update, or null when none is offered. */
    public final Integer stalenessDays;

    public UpdateInfo(int availability, int installStatus, int priority, Integer stalenessDays) {
        this.availability = availability;
        this.installStatus = installStatus;
        this.priority = priority;
        this.stalenessDays = stalenessDays;
    }

    /** Whether the update can be run as the given type (0 flexible, 1 immediate). */
    public boolean isTypeAllowed(int type) {
        return availability == 2 && (type == 0 || type == 1);
    }
}
