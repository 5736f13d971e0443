/*
 * Consumer that sets the switch from a Boolean stream while flagging the fragment as pending.
 */
package app.ui;

import androidx.appcompat.widget.SwitchCompat;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleStateConsumer<T> implements Consumer {
    public final OrderFragment fragment;
    public final SwitchCompat switchCompat;

    public ToggleStateConsumer(OrderFragment orderFragment, SwitchCompat switchCompat) {
        this.fragment = orderFragment;
        this.switchCompat = switchCompat;
    }

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        // setChecked fires the change listener synchronously, so setting pending around it makes
        // ToggleChangeListener skip the callback that this call causes.
        this.fragment.pending = true;
        SwitchCompat switchCompat = this.switchCompat;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        switchCompat.setChecked(bool.booleanValue());
        this.fragment.pending = false;
    }
}
