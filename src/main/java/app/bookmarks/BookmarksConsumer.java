/*
 * Turns results from the bookmarks dialog's data streams into screen updates. One class is built
 * with a type code that picks a branch: type 0 takes the first list of items, type 3 takes a
 * refreshed list, types 1 and others take an error, and type 2 takes collection events. The first
 * list creates the adapter and subscribes a type-2 consumer to the event bus. That subscription is
 * what lets a later collection choice close the dialog and file the bookmarks. Type 3 reuses the
 * adapter built by type 0, so it must not arrive first.
 */
package app.bookmarks;

import android.view.View;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.List;
import java.util.Objects;

import adapters.BookmarksAdapter;

import args.BookmarkArgs;

import page.collections.CollectionEvent;

import io.reactivex.functions.Consumer;

import app.rx.EventBus;

/**
 * An RxJava Consumer whose behaviour is chosen by the type code given at construction and never
 * changed.
 */
public final class BookmarksConsumer implements Consumer {
    public final int type;
    public final BookmarksDialog presenter;

    @Override // consumers.Consumer
    public final void accept(Object obj) {
        // Each branch casts obj to the type its stream emits, so a consumer must only be
        // subscribed to the stream matching its type code.
        switch (this.type) {
            case 0:
                BookmarksDialog bookmarksDialog = this.presenter;
                List list = (List) obj;
                // The list view is revealed before the adapter is attached, so the first frame
                // already shows the built items.
                bookmarksDialog.bookmarksList.setVisibility(View.VISIBLE);
                bookmarksDialog.adapter = new BookmarksListAdapter(bookmarksDialog, bookmarksDialog.buildItems(list));
                bookmarksDialog.bookmarksList.setAdapter(bookmarksDialog.adapter);
                bookmarksDialog.showContent();
                // Listening for collection events starts only after content is shown, and the
                // subscription goes into the dialog's disposables so the dialog owns it.
                bookmarksDialog.disposables.add(EventBus.EventBusInstance.observe(CollectionEvent.class).subscribe(new BookmarksConsumer(bookmarksDialog, 2)));
                return;
            case 1:
                this.presenter.showError((Throwable) obj);
                return;
            case 2:
                BookmarksDialog bookmarksDialog2 = this.presenter;
                CollectionEvent collectionEvent = (CollectionEvent) obj;
                Objects.requireNonNull(bookmarksDialog2);
                // Kind 4 is the only event acted on here; every other kind falls through and
                // returns with no effect.
                if (collectionEvent.kind == 4) {
                    // The dialog is dismissed before the listener is called, so the bookmark
                    // action runs with the dialog already closing.
                    bookmarksDialog2.dismiss();
                    BookmarksDialog.Listener listener = bookmarksDialog2.listener;
                    if (listener != null) {
                        Collection collection = collectionEvent.collection;
                        // The listener is cast to BookmarkArgs, so any listener set on this dialog
                        // must be that class or this line throws ClassCastException.
                        BookmarkArgs bookmarkArgs = (BookmarkArgs) listener;
                        BookmarksView bookmarksView = (BookmarksView) bookmarkArgs.view;
                        Service service = (Service) bookmarkArgs.service;
                        String issueName = (String) bookmarkArgs.issueName;
                        int i = BookmarksView.UNSET;
                        // Hands the chosen collection, with the service and issue name captured in
                        // the args, to the view that adds the bookmarks.
                        bookmarksView.addBookmarksToCollection(service, issueName, collection);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                BookmarksDialog bookmarksDialog3 = this.presenter;
                List list2 = (List) obj;
                // Relies on the adapter built by a type-0 delivery; its items are replaced in
                // place and the whole list is redrawn.
                BookmarksAdapter bookmarksAdapter = bookmarksDialog3.adapter;
                bookmarksAdapter.setItems(bookmarksDialog3.buildItems(list2));
                bookmarksAdapter.notifyDataSetChanged();
                bookmarksDialog3.showContent();
                return;
            default:
                this.presenter.showError((Throwable) obj);
                return;
        }
    }

    /**
     * The type code is stored first, then the dialog whose fields and methods each branch uses.
     */
    public BookmarksConsumer(BookmarksDialog bookmarksDialog, int i) {
        this.type = i;
        this.presenter = bookmarksDialog;
    }
}
