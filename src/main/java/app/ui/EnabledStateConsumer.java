/*
 * Consumer that mirrors a Boolean stream onto a material button's enabled flag: true enables the
 * button and false disables it.
 */
package app.ui;

import com.google.android.material.button.MaterialButton;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class EnabledStateConsumer<T> implements Consumer {
    public final MaterialButton button;

    public EnabledStateConsumer(MaterialButton materialButton) {
        this.button = materialButton;
    }

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        MaterialButton materialButton = this.button;
        // A null emission throws here with the label "it" before setEnabled is called, so the
        // button keeps its previous state.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        materialButton.setEnabled(bool.booleanValue());
    }
}
