/*
 * Consumer that shows a view for true and hides it with GONE for false, so a hidden view takes no
 * layout space. A null emission throws before the visibility changes.
 */
package app.ui;

import android.view.View;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityConsumer<T> implements Consumer {
    public final View view;

    public VisibilityConsumer(View view) {
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        View view = this.view;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        view.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
