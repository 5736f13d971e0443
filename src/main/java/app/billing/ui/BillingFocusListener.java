/*
 * Forwards focus gains on a billing field to BillingInfoView.onFieldFocused for the view given at
 * construction. Losing focus does nothing.
 */
package app.billing.ui;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.BillingInfoView;

public class BillingFocusListener implements View.OnFocusChangeListener {
    public final BillingInfoView view;

    public BillingFocusListener(BillingInfoView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            BillingInfoView.onFieldFocused(view);
        }
    }
}
