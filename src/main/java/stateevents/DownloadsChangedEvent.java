package stateevents;

/**
 * Published on the event bus when the set of downloaded issues changed, so lists that show
 * download state load again.
 */
public final class DownloadsChangedEvent {
}
