/*
 * Consumer that asks MoreController to refresh the header in the given view each time a service is
 * emitted. The service is only cast and does not change what is refreshed.
 */
package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class RefreshViewConsumer<T> implements Consumer {
    public final MoreController controller;
    public final View view;

    public RefreshViewConsumer(MoreController moreController, View view) {
        this.controller = moreController;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        Service service = (Service) obj;
        MoreController.refreshHeader(this.controller, this.view);
    }
}
