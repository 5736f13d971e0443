/*
 * Keeps the dialog, collection and callback given when the confirmation was built, and on a click
 * passes all three to the dialog's deleteCollection with the flag set to true.
 */
package handlers;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.bookmarks.CollectionEditDialog;

/**
 * The delete button of the delete-collection confirmation: deletes the collection for real.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CollectionEditDialog dialog;
    public final Collection collection;
    public final Runnable onDeleted;

    public DeleteConfirmListener(CollectionEditDialog dialog, Collection collection, Runnable onDeleted) {
        this.dialog = dialog;
        this.collection = collection;
        this.onDeleted = onDeleted;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The button that was pressed is not checked, so any click on this listener runs the
        // delete.
        dialog.deleteCollection(collection, onDeleted, true);
    }
}
