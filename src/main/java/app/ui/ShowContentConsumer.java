/*
 * Success consumer for a service load on the more screen. Once a service arrives, it hides the
 * loading view and shows the content view, which is what ErrorViewConsumer also does on failure.
 */
package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class ShowContentConsumer<T> implements Consumer {
    public final MoreController controller;
    public final View contentView;
    public final View loadingView;

    public ShowContentConsumer(MoreController moreController, View view, View view2) {
        this.controller = moreController;
        this.contentView = view;
        this.loadingView = view2;
    }

    @Override
    public final void accept(Object obj) {
        // Which service arrived does not affect the views. The emission only has to pass this
        // cast.
        Service service = (Service) obj;
        View contentView = this.contentView;
        View loadingView = this.loadingView;
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }
}
