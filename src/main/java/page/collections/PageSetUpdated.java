package page.collections;

/**
 * Sent over the event bus when the page sets of a collection changed; carries no data.
 */
public final class PageSetUpdated {
}
