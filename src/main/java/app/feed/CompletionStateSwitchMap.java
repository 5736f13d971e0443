package app.feed;

import feed.items.OnboardingItem;

/**
 * Maps each OnboardingItem.OnboardingStatus to a fixed case number by ordinal, so switches stay right if the enum
 * is reordered.
 */
public final class CompletionStateSwitchMap {
    /**
     * Sized to the number of states; a state added without an entry maps to 0.
     */
    public static final int[] completionState = new int[OnboardingItem.OnboardingStatus.values().length];

    static {
        completionState[OnboardingItem.OnboardingStatus.NotCompleted.ordinal()] = 1;
        completionState[OnboardingItem.OnboardingStatus.Canceled.ordinal()] = 2;
        completionState[OnboardingItem.OnboardingStatus.Completed.ordinal()] = 3;
    }
}
