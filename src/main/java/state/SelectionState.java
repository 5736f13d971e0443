package state;

/**
 * The position picked in a drop-down, kept apart from the view model so the highlight follows the
 * choice even without it.
 */
public final class SelectionState {
    public int selectedPosition;
}
