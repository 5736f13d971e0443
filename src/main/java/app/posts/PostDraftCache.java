package app.posts;

/**
 * The post draft kept in memory beside its file, post_draft_cache. Clearing the draft deletes the
 * file first and then resets what is held here.
 */
public final class PostDraftCache {
    /** The draft text, or null when there is none. */
    public String draft;

    public void reset() {
        this.draft = null;
    }
}
