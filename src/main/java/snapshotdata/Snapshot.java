package snapshotdata;

/**
 * One captured state, handed by a stream to the holder that keeps the latest one.
 */
public class Snapshot {
}
