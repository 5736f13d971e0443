/*
 * Rebuilds the root accounts list without forcing a selection, and skips the work when the owner
 * is finishing or has no root controller.
 */
package app.account2;

public final class ReloadAccountsTask implements Runnable {

    public final AccountsController2 activity;

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            AccountsController accountsController = activity.rootController;
            if (accountsController != null) {
                accountsController.reloadAccounts(false);
            }
        }
    }

    public ReloadAccountsTask(AccountsController2 activity) {
        this.activity = activity;
    }
}
