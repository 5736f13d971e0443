/*
 * Refreshes the auth session for the controller's service on a background thread, then
 * reauthorizes with the service URL and name. If both calls succeed and the controller is not
 * finishing, the parent is told on the main thread that the account was updated.
 */
package app.account2;

import android.os.AsyncTask;

import app.di.AppContainer;

public class SessionRefreshTask extends AsyncTask<Void, Void, Void> {

    public final AccountDetailsController controller;

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
     * the read sees the write.
     */
    private boolean failed;

    public SessionRefreshTask(AccountDetailsController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public Void doInBackground(Void[] params) {
        // Any failure is printed, and the parent is then not told the account was updated.
        try {
            AppContainer.getInstance().getAuthService()
                    .refresh(controller.service, false);
            // Runs only after refresh returns; if refresh throws, reauthorize is skipped.
            AppContainer.getInstance().getAuthService().reauthorize(controller.service.url, controller.service.getName());

        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // The parent is cast without a check, so it must implement AccountDetailsListener.
        if (!failed && !controller.isFinishing()) {
            ((AccountDetailsController.AccountDetailsListener) controller.getParentController()).onAccountUpdated();
        }
    }
}
