package events;

/**
 * Posted on the event bus when a library item was long-pressed.
 */
public final class LongPressEvent {
}
