package state;

/**
 * The reader's zoom state, one for the app component.
 */
public final class ZoomState {
}
