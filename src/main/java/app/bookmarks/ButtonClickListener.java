/*
 * Handles the buttons of the collection edit dialog, with one listener class whose action code
 * picks the button. Codes 0 and 2 show progress and remove bookmarks, with an empty set and the
 * current selection. Code 1 steps back from the create form or closes the dialog. Code 3 saves the
 * name form, and code 4 asks to delete the collection being edited. Saving picks a server call
 * when the network is up and a local repository action when it is not. Either way it reports back
 * through DialogEventConsumer codes 6 and 7.
 */
package app.bookmarks;

import android.text.TextUtils;
import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.HashSet;
import java.util.Objects;

import app.access.NetworkUtils;

import app.account2.BackgroundRunnable;

import offline.actions.CreateCollectionAction;
import offline.actions.EditCollectionAction;

import app.catalog2.CollectionService;

import collections.CollectionUpdateCallable;
import collections.CollectionsRepository;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

import io.reactivex.disposables.CompositeDisposable;

import app.article3.FlowMapper;
import app.article3.ResultConsumer;

import app.library.parse.ItemMapper;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import providers.CollectionProvider;

import runnables.DismissRunnable;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import singles.CallableSingle;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

/**
 * Action codes match the order bindViews uses: 0 deletion view, 1 back, 2 done, 3 create/save, and
 * anything else delete.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final CollectionEditDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Single single;
        int i = 0;
        switch (this.action) {
            case 0:
                CollectionEditDialog collectionEditDialog = this.dialog;
                collectionEditDialog.showProgress();
                // An empty set goes to removeBookmarks here, while the done button passes the
                // adapter's current selection.
                collectionEditDialog.deleteBookmarks(new HashSet<>());
                return;
            case 1:
                CollectionEditDialog collectionEditDialog2 = this.dialog;
                // When the create form is showing, back returns to the list
                // instead of closing the dialog.
                if (collectionEditDialog2.createLabelView.getVisibility() == View.VISIBLE) {
                    i = 1;
                }
                if (i != 0) {
                    collectionEditDialog2.showBookmarkList();
                    return;
                } else {
                    collectionEditDialog2.closeDialog();
                    return;
                }
            case 2:
                CollectionEditDialog collectionEditDialog3 = this.dialog;
                collectionEditDialog3.showProgress();
                collectionEditDialog3.deleteBookmarks(collectionEditDialog3.adapter.selected);
                return;
            case 3:
                CollectionEditDialog collectionEditDialog4 = this.dialog;
                // The name is trimmed first, so a name of only spaces counts as empty and stops at
                // the error below, with no progress dialog shown.
                String trim = collectionEditDialog4.nameInput.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    collectionEditDialog4.nameInput.setError(collectionEditDialog4.getContext().getString(R.string.error_collection_name_not_empty));
                    return;
                }
                collectionEditDialog4.showProgress();
                CompositeDisposable compositeDisposable = collectionEditDialog4.disposables;
                CollectionProvider collectionProvider = collectionEditDialog4.presenter;
                Collection collection = collectionEditDialog4.collection;
                boolean isChecked = collectionEditDialog4.publicCheckBox.isChecked();
                // A null collection means the form is creating a new collection; a non-null one,
                // set when an edit event filled the form, means editing it.
                if (collection == null) {
                    CollectionsRepository collectionsRepository = collectionProvider.repository;
                    Service service = collectionProvider.service;
                    Objects.requireNonNull(collectionsRepository);
                    if (NetworkUtils.isConnectedNow()) {
                        single = CollectionService.createCollection(service, trim, isChecked);
                    } else {
                        // Offline, the create is recorded as a repository action, and its result
                        // is mapped first with the name and public flag and then through the
                        // repository into a collection.
                        single = collectionsRepository.queryActionId(service, new CreateCollectionAction(trim, isChecked)).map(new ItemMapper(trim, isChecked)).map(new FlowMapper(collectionsRepository));
                    }
                } else {
                    CollectionsRepository collectionsRepository2 = collectionProvider.repository;
                    Service service2 = collectionProvider.service;
                    Objects.requireNonNull(collectionsRepository2);
                    if (NetworkUtils.isConnectedNow()) {
                        single = CollectionService.editCollection(service2, collection.id, trim, isChecked);
                    } else {
                        EditCollectionAction editCollectionAction = new EditCollectionAction(collection.id, trim, isChecked);
                        Completable completable;
                        // An offlineId of -1 is the check used here: other values take the
                        // BackgroundRunnable path, and -1 queues the edit as a new repository
                        // action.
                        if (collection.offlineId.longValue() != -1L) {
                            completable = new CompletableFromAction(new BackgroundRunnable(editCollectionAction, collection));
                        } else {
                            completable = new CompletableFromSingle<>(collectionsRepository2.queryActionId(service2, editCollectionAction));
                        }
                        // SingleDelayWithCompletable subscribes to the completable first and runs
                        // the local update callable only after it completes. If the completable
                        // fails, the update never runs and the error reaches code 7.
                        single = new SingleDelayWithCompletable<>(new CallableSingle<>(new CollectionUpdateCallable(collectionsRepository2, collection, trim, isChecked), 1), completable);
                    }
                }
                // ResultConsumer sees each success before delivery moves to the main thread, where
                // the dialog's views are touched.
                Single observed = new SingleDoOnSuccess<>(single, new ResultConsumer(collectionProvider)).observeOn(AndroidSchedulers.mainThread());
                // Code 6 reloads the list after a save, and code 7 shows the error, mapping the
                // per-issue bookmark limit message.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new DialogEventConsumer(collectionEditDialog4, 6), new DialogEventConsumer(collectionEditDialog4, 7));
                observed.subscribe(observer);
                // The observer is subscribed, then kept in the dialog's disposables so the dialog
                // controls its lifetime.
                compositeDisposable.add(observer);
                return;
            default:
                CollectionEditDialog collectionEditDialog5 = this.dialog;
                // Passing false routes through the confirmation alert; the DismissRunnable goes
                // with it to the confirm handler.
                collectionEditDialog5.deleteCollection(collectionEditDialog5.collection, new DismissRunnable(collectionEditDialog5), false);
                return;
        }
    }

    public ButtonClickListener(CollectionEditDialog collectionEditDialog, int i) {
        this.action = i;
        this.dialog = collectionEditDialog;
    }
}
