/*
 * When the article popup window is dismissed, finishes the popup's listener if it has one and
 * clears its CompositeDisposable, which disposes the subscriptions it holds while leaving the
 * container usable.
 */
package app.reading.article;

import android.widget.PopupWindow;

import app.module.ContextModule;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final ArticleMenuPopup menu;

    public DismissListener(final ArticleMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final void onDismiss() {
        ArticleMenuPopup menu = this.menu;
        ContextModule listener = menu.listener;
        // The bit test amounts to a plain non-null check.
        if ((1 & (listener != null ? 1 : 0)) != 0) {
            listener.finish();
        }
        io.reactivex.disposables.CompositeDisposable disposables = menu.disposables;
        if (disposables != null) {
            disposables.clear();
        }
    }
}
