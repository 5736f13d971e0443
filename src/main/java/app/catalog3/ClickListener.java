/*
 * Handles a click by asking the owning fragment's view model to close. The clicked view itself is
 * never inspected.
 */
package app.catalog3;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final OemOnboardingFragment owner;

    public ClickListener(OemOnboardingFragment oemOnboardingFragment) {
        this.owner = oemOnboardingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OemOnboardingFragment.getViewModel(this.owner).close();
    }
}
