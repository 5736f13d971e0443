/*
 * Click handler for the continue button: every click calls reload on the owning fragment's view
 * model.
 */
package app.catalog3;

import android.view.View;

public final class ContinueClickListener
implements View.OnClickListener {
    public final OemOnboardingFragment fragment;

    public ContinueClickListener(OemOnboardingFragment oemOnboardingFragment) {
        this.fragment = oemOnboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        OemOnboardingFragment.getViewModel(this.fragment).reload();
    }
}
