// Stands in for the over-scroll state listener of the overscroll-decor library, under the name and member the code uses.
package app.overscroll;

public interface OverScrollStateListener {
    /** The decorated view's over-scroll state went from oldState to newState. */
    void onScrolled(OverScrollDecor decor, int oldState, int newState);
}
