/*
 * Handles a dialog's confirm button in one of two modes, fixed by the constructor used. In mode 0,
 * used by the trial eligibility dialog, it opens the subscription screen for the given
 * subscription, billing data and service, dismisses the dialog and runs the presenter's
 * onTrialSuccess callback. In mode 1 it cancels the dialog and signs in through the AuthController
 * with the stored login, password and endpoint. The four Object fields are shared storage whose
 * real types depend on the mode and are cast back in onClick.
 */
package app.fensator;

import android.content.DialogInterface;

import app.account.AuthController;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.Objects;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 comes from the trial constructor and 1 from the sign-in constructor; any value other than
     * 0 takes the sign-in branch.
     */
    public final int kind;
    public final Object owner;
    public final Object subscription;
    public final Object billingInfo;
    public final Object service;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                TrialPresenter presenter = (TrialPresenter) owner;
                Subscription subscription = (Subscription) this.subscription;
                BillingInfoUiData billingInfo = (BillingInfoUiData) this.billingInfo;
                Service service = (Service) this.service;

                // Navigation is requested before the dialog closes and before onTrialSuccess runs.
                presenter.navigator.openSubscriptionNoIssues(presenter.getRouter(), subscription, billingInfo, service, true, -1);
                dialogInterface.dismiss();
                mk.a_2 action = presenter.onTrialSuccess;
                if (action != null) {
                    try {
                        action.run();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                return;
            }
            default: {
                AuthController authController = (AuthController) owner;
                String login = (String) subscription;
                String password = (String) billingInfo;
                String endpoint = (String) service;

                Objects.requireNonNull(authController);
                // cancel() also notifies any cancel listener on the dialog, unlike the dismiss()
                // used in mode 0.
                dialogInterface.cancel();
                authController.signInWithCredentials(login, password, endpoint);

                return;
            }
        }
    }

    public ConfirmClickListener(AuthController authController, String login, String password, String endpoint) {
        kind = 1;
        this.owner = authController;
        subscription = login;
        billingInfo = password;
        service = endpoint;
    }

    public ConfirmClickListener(TrialPresenter presenter, Subscription eligibleSubscription, BillingInfoUiData ccInfo, Service subscriptionService) {
        kind = 0;
        owner = presenter;
        subscription = eligibleSubscription;
        billingInfo = ccInfo;
        service = subscriptionService;
    }
}
