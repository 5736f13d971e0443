/*
 * Zero-argument callback set as the search field's magnifier-icon action; invoking it calls
 * isOffline on the fragment's view model and returns Unit.INSTANCE, as Function0 requires.
 */
package app.catalog3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchDismissAction
extends Lambda<Unit>
implements Function0<Unit> {
    public final OemOnboardingFragment fragment;

    public SearchDismissAction(OemOnboardingFragment oemOnboardingFragment) {
        super(0);
        this.fragment = oemOnboardingFragment;
    }

    @Override
    public Unit invoke() {
        OemOnboardingFragment.getViewModel(this.fragment).isOffline();
        return Unit.INSTANCE;
    }
}
