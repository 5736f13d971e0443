package app.publications2;

/**
 * The position chosen in a sort spinner, kept by its adapter so that a rebound row shows the same
 * choice and the drop-down marks it.
 */
public final class SelectionState {
    public int selectedPosition;
}
