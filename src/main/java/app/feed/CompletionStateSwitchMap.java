package app.feed;

import feed.items.Completion;

/**
 * Maps each Completion.State to a fixed case number by ordinal, so switches stay right if the enum
 * is reordered.
 */
public final class CompletionStateSwitchMap {
    /**
     * Sized to the number of states; a state added without an entry maps to 0.
     */
    public static final int[] completionState = new int[Completion.State.values().length];

    static {
        completionState[Completion.State.NotCompleted.ordinal()] = 1;
        completionState[Completion.State.Canceled.ordinal()] = 2;
        completionState[Completion.State.Completed.ordinal()] = 3;
    }
}
