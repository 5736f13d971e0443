/*
 * Applies results and events to a CollectionEditDialog, with one Consumer class whose id picks the
 * handler. Ids 0 and 1 listen to the event bus, 2 and 3 handle the first load, 4 and 5 handle
 * delete failures, 6 and 7 handle saves, and 8 and the default handle reloads. Each handler casts
 * obj to what its stream sends, so an id must only be paired with its own stream. Edits set the
 * form and the target collection in a fixed order, because resetForm clears the target.
 */
package app.bookmarks;

import android.view.View;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.List;
import java.util.Objects;

import adapters.BookmarksAdapter;

import page.collections.CollectionEvent;

import io.reactivex.functions.Consumer;

import app.di.AppContainer;

/**
 * Each id is fixed at construction and always selects the same handler.
 */
public final class DialogEventConsumer implements Consumer {
    public final int id;
    public final CollectionEditDialog dialog;

    @Override // consumers.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                this.dialog.updateButtons();
                return;
            case 1:
                CollectionEditDialog collectionEditDialog = this.dialog;
                CollectionEvent collectionEvent = (CollectionEvent) obj;
                Objects.requireNonNull(collectionEditDialog);
                int i = collectionEvent.kind;
                // Event kinds: 0 asks to delete, 1 opens an empty create form, 3 opens the form to
                // edit, and 5 refreshes the button. Every other kind is ignored.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 3) {
                            if (i == 5) {
                                collectionEditDialog.updateButtons();
                                return;
                            }
                            return;
                        }
                        CollectionEvent collectionEvent2 = collectionEvent;
                        Collection collection = collectionEvent2.collection;
                        // resetForm clears the dialog's collection, so the collection must be
                        // assigned after it, as the last step below.
                        collectionEditDialog.resetForm();
                        // The delete button is only shown for collections of type 2.
                        collectionEditDialog.deleteLabelButton.setVisibility(collection.type != 2 ? View.GONE : View.VISIBLE);
                        collectionEditDialog.nameInput.getEditText().setText(collection.name);
                        collectionEditDialog.nameInput.setError(null);
                        // Prefills name and public flag so an unchanged save keeps the
                        // collection's current values.
                        collectionEditDialog.publicCheckBox.setChecked(collection.isPublic);
                        collectionEditDialog.collection = collection;
                        return;
                    }
                    collectionEditDialog.resetForm();
                    return;
                }
                // Passing false shows the confirmation alert first, with no runnable to run after
                // the delete.
                collectionEditDialog.deleteCollection(collectionEvent.collection, null, false);
                return;
            case 2:
                CollectionEditDialog collectionEditDialog2 = this.dialog;
                // The first-load stream emits a ready adapter, which replaces any earlier one.
                collectionEditDialog2.adapter = (BookmarksAdapter) obj;
                collectionEditDialog2.bookmarksList.setAdapter(collectionEditDialog2.adapter);
                collectionEditDialog2.showContent();
                return;
            case 3:
                this.dialog.showError((Throwable) obj);
                return;
            case 4:
                CollectionEditDialog collectionEditDialog3 = this.dialog;
                Throwable th = (Throwable) obj;
                // Ids 4 and 5 are the same handler, for collection-delete and bookmark-removal
                // errors; progress is cleared before the alert.
                collectionEditDialog3.dismissProgress();
                collectionEditDialog3.showError(th);
                return;
            case 5:
                CollectionEditDialog collectionEditDialog4 = this.dialog;
                Throwable th2 = (Throwable) obj;
                collectionEditDialog4.dismissProgress();
                collectionEditDialog4.showError(th2);
                return;
            case 6:
                CollectionEditDialog collectionEditDialog5 = this.dialog;
                collectionEditDialog5.dismissProgress();
                // After a successful save the list pane returns with its loading message shown,
                // then the collections are fetched again into the existing adapter.
                collectionEditDialog5.showBookmarkList();
                collectionEditDialog5.findViewById(R.id.progressMessage).setVisibility(View.VISIBLE);
                collectionEditDialog5.bookmarksContainer.setVisibility(View.GONE);
                collectionEditDialog5.loadCollectionsList();
                return;
            case 7:
                CollectionEditDialog collectionEditDialog6 = this.dialog;
                Objects.requireNonNull(collectionEditDialog6);
                String message = ((Throwable) obj).getMessage();
                collectionEditDialog6.dismissProgress();
                // Only this exact server message is replaced with the localized limit text; any
                // other message, including null, is shown unchanged.
                if ("BookmarkLimitPerIssueExceeded".equals(message)) {
                    message = AppContainer.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded);
                }
                AppContainer.getInstance().getProfiles().createAlert(collectionEditDialog6.getContext(), AppContainer.getInstance().appContext.getResources().getString(R.string.error_dialog_title), message).show();
                return;
            case 8:
                CollectionEditDialog collectionEditDialog7 = this.dialog;
                BookmarksAdapter bookmarksAdapter = collectionEditDialog7.adapter;
                bookmarksAdapter.setItems((List) obj);
                bookmarksAdapter.notifyDataSetChanged();
                collectionEditDialog7.showContent();
                return;
            // Id 9 and any unlisted id land here and are treated as errors.
            default:
                this.dialog.showError((Throwable) obj);
                return;
        }
    }

    /**
     * Every id takes the same path and just stores the dialog.
     */
    public DialogEventConsumer(CollectionEditDialog collectionEditDialog, int i) {
        this.id = i;
        switch (i) {
            default:
                this.dialog = collectionEditDialog;
                return;
        }
    }
}
