/*
 * Action that asks the activity's view model to show an error, unless the activity is already
 * finishing.
 */
package onboarding2;

import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.OnboardingContract;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelUpdateTask implements Action {
    public final Main activity;

    @Override
    public final void run() {
        // A finishing activity is skipped, so no error is pushed into UI that is being torn down.
        if (!this.activity.isFinishing()) {
            OnboardingContract onboardingContract = this.activity.viewModel;
            // An unset viewModel field ends in an uninitialized-property error naming viewModel
            // instead of being skipped quietly.
            if (onboardingContract != null) {
                onboardingContract.showError();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    public ViewModelUpdateTask(Main main) {
        this.activity = main;
    }
}
