/*
 * A no-argument Kotlin callback that asks the controller's current activity to handle back.
 */
package app.publications;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackPressedAction extends Lambda implements Function0 {
    public final SearchController presenter;

    @Override // functions.Function0
    public Object invoke() {
        Activity activity = this.presenter.getActivity();
        if (activity != null) {
            // Does nothing when the controller has no activity, so a detached controller can run
            // it without error.
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }

    public BackPressedAction(SearchController searchController) {
        super(0);
        this.presenter = searchController;
    }
}
