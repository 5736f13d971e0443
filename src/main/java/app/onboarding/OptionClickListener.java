/*
 * On click, starts the onboarding manager if the configuration enables options, and then shows the
 * first onboarding step in either case.
 */
package app.onboarding;

import android.view.View;

import app.di.AppContainer;
import state.AppState;

import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {

    public final OnboardingIntroController controller;

    public OptionClickListener(OnboardingIntroController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        OnboardingIntroController controller = this.controller;
        AppContainer container = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(container, "ServiceLocator.getInstance()");
        if (container.getConfiguration().options.enabled) {
            AppState state = AppState.INSTANCE;
            // Throws if AppState.current is null, so the manager is started only once an app state
            // exists.
            Intrinsics.checkNotNull(AppState.current);
            AppContainer container1 = AppContainer.getInstance();
            Intrinsics.checkNotNullExpressionValue(container1, "ServiceLocator.getInstance()");
            container1.getOnboardingManager().start();
        }
        // Step 0 is shown even when options are disabled and the manager was not started.
        controller.showStep(0);
    }
}
