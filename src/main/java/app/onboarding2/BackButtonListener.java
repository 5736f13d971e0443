/*
 * Click handler that sends a view click to the back action of the activity hosting the given
 * fragment, and does nothing while the fragment has no activity.
 */
package app.onboarding2;

import android.app.Activity;
import android.view.View;

public final class BackButtonListener implements View.OnClickListener {
    public final OnboardingFinishedFragment fragment;

    @Override
    public final void onClick(View it) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public BackButtonListener(OnboardingFinishedFragment fragment) {
        this.fragment = fragment;
    }
}
