/*
 * Runs cleanup when a dialog closes, for one of four owner types. Each constructor fixes the kind
 * to match the type it stores, so the cast in onDismiss always fits: 0 gallery, 1 collection edit
 * dialog, 2 parent component, 3 article text. Depending on kind, the cleanup clears subscriptions
 * or progress held by the owner, or resets the text.
 */
package app.reading.article;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import app.bookmarks.CollectionEditDialog;
import bookmarks.ParentComponent;

import adapters.BookmarksAdapter;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.view.ArticleText;

import java.util.Objects;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    /**
     * Set only by the constructors; it selects the branch and fixes how target is cast.
     */
    public final int kind;

    /**
     * Stored as Object; its real type follows from kind.
     */
    public final Object target;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ArticleGallery gallery = (ArticleGallery) this.target;
                ColorDrawable colorDrawable = ArticleDetailsView.imageScrim;
                // Only checks that the gallery is non-null; nothing else happens on dismiss.
                Objects.requireNonNull(gallery);
                return;
            case 1:
                CollectionEditDialog collectionEditDialog = (CollectionEditDialog) this.target;
                // The dialog's own subscriptions are cleared first, then those of its adapter and
                // of the adapter footer's owner, each only if present.
                collectionEditDialog.disposables.clear();
                BookmarksAdapter adapter = collectionEditDialog.adapter;
                // A missing adapter or footer ends the cleanup early without error.
                if (adapter != null) {
                    adapter.disposables.clear();
                    BookmarksAdapter.Footer footer = adapter.footer;
                    if (footer != null) {
                        footer.owner.disposable.clear();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((ParentComponent) this.target).progress.clear();
                return;
            default:
                ((ArticleText) this.target).reset();
                return;
        }
    }

    public DismissHandler(CollectionEditDialog dialog) {
        this.kind = 1;
        this.target = dialog;
    }

    public DismissHandler(ParentComponent component) {
        this.kind = 2;
        this.target = component;
    }

    public DismissHandler(ArticleGallery gallery) {
        this.kind = 0;
        this.target = gallery;
    }

    public DismissHandler(ArticleText text) {
        this.kind = 3;
        this.target = text;
    }
}
