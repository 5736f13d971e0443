package updates;

/**
 * Posted on the event bus when the hub's content has changed and its screen should show itself
 * ready again.
 */
public final class UpdateEvent {
}
