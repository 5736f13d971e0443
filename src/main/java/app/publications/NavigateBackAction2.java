/*
 * No-argument Kotlin callback that the search screen uses for its close button. It passes back
 * navigation to the host activity, or does nothing when no activity is attached.
 */
package app.publications;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavigateBackAction2 extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationsSearchController controller;

    @Override
    public final Unit invoke() {
        Activity activity = this.controller.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }

    public NavigateBackAction2(PublicationsSearchController publicationsSearchController) {
        // The arity of 0 passed to Lambda matches the Function0 contract.
        super(0);
        this.controller = publicationsSearchController;
    }
}
