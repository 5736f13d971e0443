package advertising;

/**
 * How a full-screen ad is shown: DEFAULT over the whole screen, INLINE inside its frame.
 */
public enum AdDisplayMode {
    DEFAULT,
    INLINE
}
