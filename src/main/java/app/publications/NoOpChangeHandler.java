/*
 * Listener for Conductor controller transitions whose only action is a Kotlin-style null check on
 * the container and handler. Registering it therefore changes nothing about a transition, except
 * that a null container or handler throws.
 */
package app.publications;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpChangeHandler implements ControllerChangeHandler.ControllerChangeListener {
    @Override
    public void onChangeStarted(Controller to, Controller from, boolean z, ViewGroup viewGroup, ControllerChangeHandler changeHandler) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(changeHandler, "handler");
    }

    @Override
    public void onChangeCompleted(Controller to, Controller from, boolean z, ViewGroup viewGroup, ControllerChangeHandler changeHandler) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(changeHandler, "handler");
    }
}
