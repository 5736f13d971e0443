package app.auth;

/**
 * A sign-in in progress, as the screens that start one see it.
 */
public final class AuthFlow {

    private AuthFlow() {
    }

    /**
     * Told when the user gives up the sign-in.
     */
    public interface CancelListener {
        void onCancel();
    }
}
