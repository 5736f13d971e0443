/*
 * Error consumer for the more screen. Whatever throwable arrives, it hides the loading view and
 * shows the content view, which is the same visibility switch ShowContentConsumer makes on
 * success.
 */
package app.ui;

import android.view.View;

import io.reactivex.functions.Consumer;

public final class ErrorViewConsumer<T> implements Consumer {
    public final MoreController controller;
    public final View contentView;
    public final View loadingView;

    public ErrorViewConsumer(MoreController moreController, View view, View view2) {
        this.controller = moreController;
        this.contentView = view;
        this.loadingView = view2;
    }

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        View contentView = this.contentView;
        View loadingView = this.loadingView;
        // GONE rather than INVISIBLE frees the loading view's layout space for the content.
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }
}
