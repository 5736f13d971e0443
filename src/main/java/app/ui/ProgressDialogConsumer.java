/*
 * Consumer that drives the order fragment's progress dialog from a Boolean stream: true shows the
 * dialog with a null argument, and false hides it.
 */
package app.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressDialogConsumer<T> implements Consumer {
    public final OrderFragment fragment;

    public ProgressDialogConsumer(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null emission throws here, so neither branch runs.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            this.fragment.showProgressDialog(null);
        } else {
            this.fragment.hideProgressDialog();
        }
    }
}
