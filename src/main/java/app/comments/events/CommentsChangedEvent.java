package app.comments.events;

/**
 * Posted when a comment was added, changed or removed, so comment lists load again.
 */
public final class CommentsChangedEvent {
}
