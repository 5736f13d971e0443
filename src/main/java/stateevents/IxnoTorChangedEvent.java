package stateevents;

/**
 * Posted on the event bus when the automatic delivery setting changes.
 */
public final class IxnoTorChangedEvent {
}
