package runnables;

import app.bookmarks.CollectionEditDialog;

/**
 * Closes the collection dialog once its collection is deleted.
 */
public final class DismissRunnable implements Runnable {
    public final CollectionEditDialog dialog;

    public DismissRunnable(CollectionEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
