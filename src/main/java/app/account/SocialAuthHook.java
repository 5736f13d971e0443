package app.account;

import java.util.List;

/**
 * A social sign-in that found several accounts: what the sign-in needs to go on once the user has
 * picked one of the accounts (the controller, the source, the login and token given).
 */
public final class SocialAuthHook implements AuthController.Hook {
    public final AuthController authController;
    public final String source;
    public final String login;
    public final String token;
    public final List accounts;

    public SocialAuthHook(AuthController authController, String source, String login, String token, List accounts) {
        this.authController = authController;
        this.source = source;
        this.login = login;
        this.token = token;
        this.accounts = accounts;
    }
}
