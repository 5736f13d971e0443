/*
 * Drives the credit card section of the settings screen from billing info. It first binds the
 * section's loading status. It then decides whether card updates are allowed, and only then fills
 * the card summary row and click handler from the values map, which is keyed by view ids. A null
 * resource changes nothing.
 */
package app.account.ui;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.access.Resource;
import billing.BillingViewModel;
import bindings.ViewBindingsKt;
import u5.Intrinsics;
import views.ToolbarUtils;

public final class CreditCardObserver<T> implements androidx.lifecycle.Observer<Resource<? extends BillingInfoUiData>> {

    public final CatalogFragment owner;

    public CreditCardObserver(CatalogFragment owner) {
        this.owner = owner;
    }


    @Override()
    public void onChanged(Resource<? extends BillingInfoUiData> resource) {
        java.lang.String text = null;
        if (resource != null) {
            View view = this.owner.getView();
            LoadingStatusView statusView = view != null ? (LoadingStatusView) view.findViewById(R.id.credit_card_status_view) : null;
            ViewBindingsKt.bindLoadingStatusNoMessage(resource, statusView, null, 2);
        }
        if (resource != null) {
            CatalogFragment owner = this.owner;
            BillingInfoUiData data = (BillingInfoUiData) resource.getData();
            View view2 = owner.getView();
            SettingsBlockView creditCardLayout = view2 != null ? (SettingsBlockView) view2.findViewById(R.id.credit_card_layout) : null;
            // viewModel must be initialized before this observer fires; otherwise this access
            // throws.
            BillingViewModel vm = owner.viewModel;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            // The block is shown only for an active service with the update-card feature on and an
            // empty manageUrl, so any configured manage URL hides it.
            boolean allowUpdateCard = vm.isServiceActive() && vm.serviceLocator.features.updateCreditCardEnabled && vm.serviceLocator.oemBuildParams.manageUrl.length() == 0;
            if (creditCardLayout != null) {
                ToolbarUtils.setVisible(creditCardLayout, allowUpdateCard);
            }
            if (allowUpdateCard) {
                // Values are looked up by the payment form's view ids; a missing data object or
                // values map yields null for all three.
                java.lang.String number = data != null && data.values != null ? data.values.get(R.id.payment_credit_card_number) : null;
                java.lang.String monthStr = data != null && data.values != null ? data.values.get(R.id.payment_credit_card_expire_month) : null;
                java.lang.String yearStr = data != null && data.values != null ? data.values.get(R.id.payment_credit_card_expire_year) : null;
                // An empty number still counts as a card, which selects the update prompt below
                // instead of the card summary.
                boolean hasCreditCard = number != null;
                if (creditCardLayout != null) {
                    LoadingStatusView cardStatusView = (LoadingStatusView) creditCardLayout.findViewById(R.id.credit_card_status_view);
                    if (cardStatusView != null) {
                        // The loading status stays visible only while no card number is known.
                        ToolbarUtils.setVisible(cardStatusView, !hasCreditCard);
                    }
                }
                if (creditCardLayout != null) {
                    SettingsPropertyView creditCard = (SettingsPropertyView) creditCardLayout.findViewById(R.id.credit_card_info);
                    if (creditCard != null) {
                        // 0 and 8 are View.VISIBLE and View.GONE.
                        creditCard.setVisibility(hasCreditCard ? 0 : 8);
                        android.widget.TextView valueView = creditCard.getValue();
                        if (number != null) {
                            if (!number.equals("")) {
                                // A non-empty number must have at least four characters, and month
                                // and year must be present numeric strings; otherwise substring,
                                // checkNotNull or parseInt throws. Example: a number ending "1234"
                                // with month "07" gives "xxx-1234" and 7 as the first two format
                                // arguments.
                                java.lang.Object[] args = new java.lang.Object[3];
                                java.lang.String last4Cc = number.substring(number.length() - 4);
                                args[0] = new java.lang.StringBuilder("xxx-").append(last4Cc).toString();
                                Intrinsics.checkNotNull(monthStr);
                                args[1] = java.lang.Integer.parseInt(monthStr);
                                Intrinsics.checkNotNull(yearStr);
                                args[2] = java.lang.Integer.parseInt(yearStr);
                                text = owner.getString(R.string.credit_card_info, args);
                            } else {
                                text = owner.getString(R.string.payment_update_cc_info);
                            }
                        }
                        // When number is null the text stays null, but the row is already hidden
                        // at that point.
                        valueView.setText(text);
                    }
                }
                if (creditCardLayout != null) {
                    // The listener is created anew on each emission with the current card flag and
                    // data, so a click acts on the latest state.
                    creditCardLayout.setOnClickListener(new CreditCardClickListener(owner, hasCreditCard, data));
                }
            }
        }
    }
}
