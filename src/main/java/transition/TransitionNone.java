package transition;

/**
 * No transition: the radio screen updates the visible article preview in place.
 */
public final class TransitionNone extends ArticleTransition {
    public static final TransitionNone INSTANCE = new TransitionNone();

    private TransitionNone() {
    }
}
