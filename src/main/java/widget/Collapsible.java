package widget;

/**
 * A view that can fold itself away; duration is the animation length in milliseconds, or -1 for
 * the view's own default.
 */
public interface Collapsible {
    void collapse(int duration);
}
