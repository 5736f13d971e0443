package app.account2;

/**
 * Posted to the UI thread when the list of services changes: the accounts screen treats it as an
 * account change and reloads its list.
 */
public final class ServiceListUpdater implements Runnable {

    public final AccountsController2 controller;

    public ServiceListUpdater(AccountsController2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The screen may have closed between the post and the run.
        if (!controller.isFinishing()) {
            controller.onAccountUpdated();
        }
    }
}
