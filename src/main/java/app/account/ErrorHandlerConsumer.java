package app.account;

/**
 * Error side of AuthController.activate: the failure goes to handleAuthError, whose Retry button
 * activates the same service with the same credentials again.
 */
public final class ErrorHandlerConsumer implements io.reactivex.functions.Consumer {
    public final AuthController controller;
    public final String login;
    public final String password;
    public final String lastName;
    public final String provider;

    public ErrorHandlerConsumer(AuthController controller, String login, String password, String lastName, String provider) {
        this.controller = controller;
        this.login = login;
        this.password = password;
        this.lastName = lastName;
        this.provider = provider;
    }

    @Override
    public void accept(Object value) {
        controller.handleAuthError((Throwable) value, new io.reactivex.functions.Action() {
            @Override
            public void run() {
                controller.start(login, password, lastName, provider);
            }
        });
    }
}
