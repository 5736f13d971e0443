/*
 * Consumer that refreshes the more screen's header in the given view each time a service is
 * emitted. It acts the same as RefreshViewConsumer.
 */
package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class UpdateViewConsumer<T> implements Consumer {
    public final MoreController controller;
    public final View view;

    public UpdateViewConsumer(MoreController moreController, View view) {
        this.controller = moreController;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        Service service = (Service) obj;
        MoreController.refreshHeader(this.controller, this.view);
    }
}
