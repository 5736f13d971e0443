/*
 * Lookup table from OnboardingState ordinals to switch case numbers, filled once in the static
 * initializer. Closed, Loading, Authorization and GDPR map to 1 through 4, and any other state
 * keeps the default 0.
 */
package onboarding2;

import com.evsanor.pressreader.android.oem.OnboardingContract;

public final class ViewStateMapper {
    public static final int[] STATE_SWITCH_MAP = new int[OnboardingContract.OnboardingState.values().length];

    static {
        STATE_SWITCH_MAP[OnboardingContract.OnboardingState.Closed.ordinal()] = 1;
        STATE_SWITCH_MAP[OnboardingContract.OnboardingState.Loading.ordinal()] = 2;
        STATE_SWITCH_MAP[OnboardingContract.OnboardingState.Authorization.ordinal()] = 3;
        STATE_SWITCH_MAP[OnboardingContract.OnboardingState.GDPR.ordinal()] = 4;
    }
}
