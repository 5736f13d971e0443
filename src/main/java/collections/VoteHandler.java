package collections;

/**
 * Handles the article votes of the vote bars; the component graph gives each bar the shared one.
 */
public final class VoteHandler {
}
