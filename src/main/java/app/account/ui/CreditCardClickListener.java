package app.account.ui;

import android.view.View;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;

import app.account3.ServiceLocatorKt;
import app.di.AppContainer;

/**
 * The credit card row of the account's billing screen: opens the billing form with the billing data
 * on record, to add a card or change the one there is, for the current service.
 */
public final class CreditCardClickListener implements View.OnClickListener {
    public final CatalogFragment owner;
    public final boolean hasCreditCard;
    public final BillingInfoUiData data;

    public CreditCardClickListener(CatalogFragment owner, boolean hasCreditCard, BillingInfoUiData data) {
        this.owner = owner;
        this.hasCreditCard = hasCreditCard;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        ServiceLocatorKt.locateService("ServiceLocator.getInstance()").openBilling(owner.getRouter(),
                data, AppContainer.getInstance().getSessionStore().getCurrentService(), -1);
    }
}
