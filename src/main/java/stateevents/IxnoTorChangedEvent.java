package stateevents;

/**
 * Posted on the event bus when the IxnoTor (hotspot) setting changes.
 */
public final class IxnoTorChangedEvent {
}
