package state;

import android.app.Activity;

/**
 * Process-wide state of the UI: the activity currently in front, which onboarding needs to
 * start.
 */
public final class AppState {
    public static final AppState INSTANCE = new AppState();

    /**
     * The resumed activity, or null while none is in front.
     */
    public static Activity current;

    private AppState() {
    }
}
