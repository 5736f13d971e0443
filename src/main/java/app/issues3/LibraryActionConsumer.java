/*
 * Turns the two My Library bus events into presenter calls. Kind 0 expects a CatalogSyncedEvent
 * and calls onSyncChanged(true). Any other kind expects a LibraryUpdatedEvent and calls
 * onSyncChanged(false). MyLibraryPresenter subscribes one of each.
 */
package app.issues3;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;

import io.reactivex.functions.Consumer;

public final class LibraryActionConsumer implements Consumer {
    public final int actionKind;
    public final MyLibraryPresenter owner;

    public LibraryActionConsumer(MyLibraryPresenter owner, int kind) {
        this.actionKind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        switch (actionKind) {
            case 0: {
                final MyLibraryPresenter owner = this.owner;
                // The cast is outside the try, so a wrong event type for this kind throws
                // ClassCastException.
                final MyLibraryCatalog.CatalogSyncedEvent catalogSyncedEvent = (MyLibraryCatalog.CatalogSyncedEvent) o;
                // Presenter exceptions are printed and swallowed, so they never reach the
                // subscription's error consumer.
                try {
                    owner.onSyncChanged(true);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return;
            }
            default: {
                final MyLibraryPresenter owner = this.owner;
                final MyLibraryCatalog.LibraryUpdatedEvent libraryUpdatedEvent = (MyLibraryCatalog.LibraryUpdatedEvent) o;
                try {
                    owner.onSyncChanged(false);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return;
            }
        }
    }
}
