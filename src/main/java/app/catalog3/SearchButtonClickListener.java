/*
 * Click handler for the fragment's search button: each click calls refresh on the fragment's view
 * model.
 */
package app.catalog3;

import android.view.View;

public final class SearchButtonClickListener
implements View.OnClickListener {
    public final OemOnboardingFragment fragment;

    public SearchButtonClickListener(OemOnboardingFragment oemOnboardingFragment) {
        this.fragment = oemOnboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        OemOnboardingFragment.getViewModel(this.fragment).refresh();
    }
}
