package snapshots;

import snapshotdata.Snapshot;

/**
 * Keeps the latest snapshot a stream delivered; null until the first one arrives.
 */
public class SnapshotHolder {
    public Snapshot snapshot;
}
