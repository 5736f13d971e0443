/*
 * Provider that builds a new OnboardingViewModel on every get() call; the nested holder creates
 * the single shared provider on its first access.
 */
package onboarding2;

import javax.inject.Provider;

public final class OnboardingViewModelProvider implements Provider {
    public static final class InstanceHolder {
        public static final OnboardingViewModelProvider INSTANCE = new OnboardingViewModelProvider();
    }

    @Override
    public Object get() {
        return new OnboardingViewModel();
    }
}
