/*
 * Change listener for the more screen's router. It updates the selected menu button in the given
 * view once a controller change has finished, and only checks its arguments when a change starts.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;

import kotlin.jvm.internal.Intrinsics;

public final class TransitionListener implements ControllerChangeHandler.ControllerChangeListener {
    public final MoreController controller;
    public final View view;

    public TransitionListener(MoreController moreController, View view) {
        this.controller = moreController;
        this.view = view;
    }

    @Override
    public void onChangeCompleted(Controller to, Controller from, boolean z, ViewGroup viewGroup, ControllerChangeHandler handler) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(handler, "handler");
        // Because this runs on completion, the selection is updated after the new controller is in
        // place.
        this.controller.updateSelectedButton(this.view);
    }

    @Override
    public void onChangeStarted(Controller to, Controller from, boolean z, ViewGroup viewGroup, ControllerChangeHandler handler) {
        // Container and handler must be non-null in both callbacks, and a null fails these checks.
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(handler, "handler");
    }
}
