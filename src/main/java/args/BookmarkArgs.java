package args;

import app.bookmarks.BookmarksDialog;

/**
 * What the bookmarks dialog needs to hand a picked collection back: the bookmarks view, the
 * service and the issue whose bookmarks are filed.
 */
public final class BookmarkArgs implements BookmarksDialog.Listener {
    public final Object view;
    public final Object service;
    public final Object issueName;

    public BookmarkArgs(Object view, Object service, Object issueName) {
        this.view = view;
        this.service = service;
        this.issueName = issueName;
    }
}
