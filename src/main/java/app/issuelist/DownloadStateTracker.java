/*
 * Keeps a live download status for one publication. currentState finds the publication's My
 * Library item, stateOf maps that item to an ItemState, and the result is pushed into
 * stateSubject. The constructor seeds the subject with the current state and then subscribes to
 * the event bus. Matching LibraryItemState events and any LibraryUpdatedEvent then push a fresh
 * state. All subscriptions belong to the caller's CompositeDisposable.
 */
package app.issuelist;

import android.app.Activity;

import app.access.PublicationMetadata;
import app.task.ServiceLocator;
import app.document.DocumentLibraryItem;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import io.reactivex.disposables.CompositeDisposable;

import app.rx.EventBus;

import kotlin.jvm.functions.Function2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import kotlin.Unit;

import io.reactivex.internal.operators.flowable.FlowableFilter;

import stateevents.LibraryItemState;

import io.reactivex.Flowable;

import gl.BehaviorSubject;

public final class DownloadStateTracker {

    public final Function2<Activity, ItemState, Unit> onStateChange;
    public final BehaviorSubject<ItemState> stateSubject;
    public final PublicationMetadata newspaper;

    /**
     * Holds the progress from the last stateOf call that found an update pending. Other states
     * leave it unchanged.
     */
    public int pageCount;

    /**
     * Lookup order: a DocumentLibraryItem by its item id, then a Document-type Newspaper by its
     * doc_id_ key, then anything else by cid and issue date.
     */
    public final ItemState currentState() {
        MyLibraryItem item;
        if (newspaper instanceof DocumentLibraryItem) {
            item = ServiceLocator.getInstance().getMyLibrary().findById(((DocumentLibraryItem) newspaper).getItemId());
        } else {
            if (newspaper instanceof Newspaper) {

                if (((Newspaper) newspaper).publicationType == Newspaper.PublicationType.Document) {
                    ServiceLocator container = ServiceLocator.getInstance();
                    MyLibraryCatalog catalog = container.getMyLibrary();
                    Newspaper documentNewspaper = (Newspaper) newspaper;
                    // Documents are stored in the library under a "doc_id_" key.
                    item = catalog.findById(documentNewspaper.publicationType == Newspaper.PublicationType.Document
                            ? "doc_id_" + documentNewspaper.documentId : null);
                    return stateOf(item);
                }
            }

            ServiceLocator container = ServiceLocator.getInstance();
            // Reached for metadata that is not a Newspaper and for Newspapers that are not of
            // Document type.
            item = container.getMyLibrary().findByPrefixAndDate(newspaper.getCid(), newspaper.getIssueDate());


        }
        return stateOf(item);
    }

    public final ItemState stateOf(MyLibraryItem item) {

        // The order of checks matters. A fully downloaded item reports Ready even if it is locked,
        // and a locked item reports Stopped before its download flags are read.
        if (item == null) {
            return new ItemState(item, NewspaperDownloadProgress.DownloadStatus.Stopped);
        } else if (item.isFullyDownloaded()) {
            return new ItemState(item, NewspaperDownloadProgress.DownloadStatus.Ready);
        } else if (item.isLocked) {
            return new ItemState(item, NewspaperDownloadProgress.DownloadStatus.Stopped);
        } else if (!item.isUpdatePending()) {
            // With no update pending, an item that is downloading or available offline is Cloud,
            // and otherwise Stopped.
            return !item.isDownloading() && !item.isAvailableOffline() ? new ItemState(item, NewspaperDownloadProgress.DownloadStatus.Stopped)
                    : new ItemState(item, NewspaperDownloadProgress.DownloadStatus.Cloud);
        } else {
            // Only the Downloading case writes pageCount, as a side effect of the mapping.
            this.pageCount = item.getProgress();
            return new ItemState(item, NewspaperDownloadProgress.DownloadStatus.Downloading);
        }
    }

    public DownloadStateTracker(PublicationMetadata newspaper, io.reactivex.disposables.CompositeDisposable subscription, Function2<? super Activity, ? super ItemState, Unit> onStateChange) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        this.newspaper = newspaper;
        this.onStateChange = (Function2<Activity, ItemState, Unit>) onStateChange;
        // currentState reads the newspaper field, so that field must be assigned before the
        // subject is seeded.
        this.stateSubject = BehaviorSubject.createDefault(this.currentState());


        // Documents match by cid only; other items also need the same issue date.
        Flowable<LibraryItemState> eventBus = EventBus.EventBusInstance.ofType(LibraryItemState.class);
        Predicate<LibraryItemState> event = (LibraryItemState change) ->
        {
            MyLibraryItem item = change.item;
            if (item instanceof DocumentLibraryItem)
                return (Intrinsics.areEqual(item.getCid(), this.newspaper.getCid()));
            return (Intrinsics.areEqual(change.item.getCid(), this.newspaper.getCid())
                    && Intrinsics.areEqual(change.item.getIssueDate(), this.newspaper.getIssueDate()));
        };

        // Each matching event maps the event's own item through stateOf, with no new library
        // lookup.
        subscription.add((new FlowableFilter<>(eventBus, event)).subscribe(new Consumer<LibraryItemState>() {
            @Override
            public final void accept(LibraryItemState it) {
                BehaviorSubject<ItemState> subject = DownloadStateTracker.this.stateSubject;
                MyLibraryItem item = it.item;
                subject.onNext(DownloadStateTracker.this.stateOf(item));

            }
        }));


        Flowable<LibraryItemState> listenerEventBus = EventBus.EventBusInstance.ofType(LibraryItemState.class);
        Predicate<LibraryItemState> listenerEvent = (LibraryItemState change) ->
        {
            MyLibraryItem item = change.item;
            if (item instanceof DocumentLibraryItem)
                return (Intrinsics.areEqual(item.getCid(), this.newspaper.getCid()));
            return (Intrinsics.areEqual(change.item.getCid(), this.newspaper.getCid())
                    && Intrinsics.areEqual(change.item.getIssueDate(), this.newspaper.getIssueDate()));
        };

        // Uses the same filter and mapping as the subscription above, so a matching event reaches
        // the subject through both.
        subscription.add((new FlowableFilter<>(listenerEventBus, listenerEvent)).subscribe(new Consumer<LibraryItemState>() {
            @Override
            public final void accept(LibraryItemState it) {
                BehaviorSubject<ItemState> subject = DownloadStateTracker.this.stateSubject;
                MyLibraryItem item = it.item;
                subject.onNext(DownloadStateTracker.this.stateOf(item));

            }
        }));


        // A whole-library update names no single item, so this runs currentState to look the item
        // up again.
        subscription.add((EventBus.EventBusInstance.ofType(MyLibraryCatalog.LibraryUpdatedEvent.class)).subscribe(
                new Consumer<MyLibraryCatalog.LibraryUpdatedEvent>() {
                    @Override
                    public final void accept(MyLibraryCatalog.LibraryUpdatedEvent it) {
                        BehaviorSubject<ItemState> subject = DownloadStateTracker.this.stateSubject;
                        subject.onNext(DownloadStateTracker.this.currentState());
                    }
                })
        );
    }

    /**
     * Pairs a library item, which may be null, with its non-null download status, and compares by
     * both fields.
     */
    public static final class ItemState {

        public final MyLibraryItem item;
        public final NewspaperDownloadProgress.DownloadStatus status;

        public ItemState(MyLibraryItem item, NewspaperDownloadProgress.DownloadStatus status) {
            Intrinsics.checkNotNullParameter(status, "status");
            this.item = item;
            this.status = status;
        }


        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ItemState) {
                    ItemState otherState = (ItemState) other;
                    if (Intrinsics.areEqual(this.item, otherState.item) && Intrinsics.areEqual(this.status, otherState.status)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }


        @Override
        public int hashCode() {
            MyLibraryItem currentItem = this.item;
            int statusHash = 0;
            // Example: a null item with status hash h gives 0*31 + h = h.
            int itemHash = (currentItem != null ? currentItem.hashCode() : 0) * 31;
            NewspaperDownloadProgress.DownloadStatus currentStatus = this.status;
            if (currentStatus != null) {
                statusHash = currentStatus.hashCode();
            }

            return itemHash + statusHash;
        }


        @Override
        public String toString() {
            return "State(item=" + this.item + ", status=" + this.status + ")";
        }
    }
}
