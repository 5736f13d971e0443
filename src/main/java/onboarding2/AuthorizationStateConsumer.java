/*
 * Sets the onboarding view model to the authorization state when the current user is anonymous and
 * the build parameters require both splash login and sign-in. The incoming service pair is not
 * read; it only triggers the check.
 */
package onboarding2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.OnboardingContract.OnboardingState;

import stateevents.ServicePair;
import io.reactivex.functions.Consumer;
import app.account3.AuthManagerLookup;
import app.account3.ServiceLookup;

public final class AuthorizationStateConsumer<T> implements Consumer<ServicePair> {
    public final OnboardingViewModel viewModel;

    public AuthorizationStateConsumer(OnboardingViewModel onboardingViewModel) {
        this.viewModel = onboardingViewModel;
    }

    @Override
    public void accept(ServicePair servicePair) {
        Service lookup = ServiceLookup.getService("ServiceLocator.getInstance()");
        boolean shouldAuthorize = false;
        // Starting from true means a null service lookup is treated as anonymous and still goes on
        // to the build-parameter check.
        boolean isAnonymous = true;
        if (lookup != null) {
            isAnonymous = !lookup.isRegisteredUser();
        }
        if (isAnonymous) {
            if (AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").oemBuildParams.showSplashLogin
                    && AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").oemBuildParams.signInRequired) {
                shouldAuthorize = true;
            }
        }
        if (shouldAuthorize) {
            OnboardingViewModel onboardingViewModel = this.viewModel;
            // The state is written only when it differs, so a repeated trigger does not push
            // Authorization to observers a second time.
            if (onboardingViewModel.stateData.getValue() != OnboardingState.Authorization) {
                onboardingViewModel.stateData.setValue(OnboardingState.Authorization);
            }
        }
    }
}
