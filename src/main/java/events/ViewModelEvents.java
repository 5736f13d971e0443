package events;

/**
 * Posted on the event bus when a screen's data asks for the background sync to be scheduled again.
 */
public final class ViewModelEvents {
}
