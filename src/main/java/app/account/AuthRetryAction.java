package app.account;

/**
 * "Retry" after a failed sign-in with credentials: signs in again with the same login and
 * password.
 */
public final class AuthRetryAction implements io.reactivex.functions.Action {
    public final AuthController controller;
    public final String login;
    public final String password;

    public AuthRetryAction(AuthController controller, String login, String password) {
        this.controller = controller;
        this.login = login;
        this.password = password;
    }

    @Override
    public void run() {
        controller.fetchBundle(login, password, null);
    }
}
