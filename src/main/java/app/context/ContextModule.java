package app.context;

import opinions.Opinion;

/**
 * Listener of the smart flow page's script bridge: told when the page adds or removes a bookmark
 * and when it asks to open an opinion.
 */
public interface ContextModule {

    /** bookmarkId is null when the bookmark was removed. */
    void onBookmarkChanged(String articleId, String bookmarkId);

    void open(Opinion opinion);
}
