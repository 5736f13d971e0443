package app.trial;

import android.content.DialogInterface;

import app.di.AppContainer;
import app.fensator.TrialPresenter;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.registration.Subscription;

/**
 * OK of the trial confirmation: opens the subscription screen on the trial subscription, where the
 * trial is taken through the store like any purchase; nothing is granted here.
 */
public final class TrialConfirmListener implements DialogInterface.OnClickListener {
    public final TrialPresenter presenter;
    public final Subscription subscription;
    public final TrialEligibilityResponse eligibility;

    public TrialConfirmListener(TrialPresenter presenter, Subscription subscription, TrialEligibilityResponse eligibility) {
        this.presenter = presenter;
        this.subscription = subscription;
        this.eligibility = eligibility;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        presenter.navigator.openSubscriptionNoIssues(presenter.getRouter(), subscription, null,
                AppContainer.getInstance().getServiceManager().getActiveService(), true, -1);
    }
}
