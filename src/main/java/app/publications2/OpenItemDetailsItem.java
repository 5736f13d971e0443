/*
 * A cover cell that, when opened, pushes a BookDetailsFragment onto the Router found for the
 * context, handing over the stored Book under the ITEM_ID bundle key. It replaces CoverCell's own
 * open behaviour instead of calling it.
 */
package app.publications2;

import android.content.Context;
import android.os.Bundle;

import app.access.PublicationMetadata;
import app.callbacks.BookDetailsFragment;
import books.Book;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import app.navigation3.ScreenNavigator.RouterLookup;
import publications.cells.CoverCell;

import java.util.Objects;

public final class OpenItemDetailsItem extends CoverCell {
    public final Book itemId;
    public final ItemDetailsPresenter presenter;

    public OpenItemDetailsItem(ItemDetailsPresenter presenter, Book itemId, PublicationMetadata meta, io.reactivex.disposables.CompositeDisposable compositeDisposable, String id, int error, int count) {
        // CoverCell receives the metadata, disposable container, id and the two counts, and the
        // remaining flags are fixed values.
        super(meta, compositeDisposable, id, error, count, false, false, false, null, 480);
        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    public void open(Context context, boolean btnPressed) {
        Router router = RouterLookup.Companion.findRouter(context);
        // If no router is found for the context, opening does nothing.
        if (router != null) {

            ItemDetailsPresenter itemDetailPresenter = this.presenter;
            Book itemId = this.itemId;
            // Throws NullPointerException when no presenter was given, before any screen is
            // pushed.
            Objects.requireNonNull(itemDetailPresenter);
            Bundle bundle = new Bundle();
            // The Book is stored as a Serializable under the ITEM_ID key of the bundle that goes
            // to the fragment.
            bundle.putSerializable("ITEM_ID", itemId);
            BookDetailsFragment fragment = new BookDetailsFragment(bundle);
            // The new screen is pushed on top of the router's controller stack in a default
            // transaction.
            router.pushController(RouterTransaction.with(fragment));
        }
    }
}
