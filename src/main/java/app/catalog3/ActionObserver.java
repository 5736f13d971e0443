/*
 * Passes each non-null screen state it observes to the owning onboarding fragment, which updates
 * its continue button from it. Null values are ignored and leave the fragment untouched.
 */
package app.catalog3;

import app.catalog4.CatalogViewModel;

public final class ActionObserver<T> implements androidx.lifecycle.Observer {
    public final OemOnboardingFragment owner;

    public ActionObserver(OemOnboardingFragment oemOnboardingFragment) {
        this.owner = oemOnboardingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CatalogViewModel.ScreenState screenState = (CatalogViewModel.ScreenState) obj;
        if (screenState != null) {
            this.owner.updateContinueButton(screenState);
        }
    }
}
