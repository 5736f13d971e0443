/*
 * Reacts to the billing view model's streams for BillingInfoFragment, with the action code set at
 * construction choosing how each new value is read. Code 0 reads it as a Boolean that shows or
 * hides the progress dialog, and code 1 as an error message for an alert. Any other code reads it
 * as the updated billing data returned to the caller.
 */
package app.account.ui;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;

import java.util.Objects;

public final class BillingObserver implements Observer<Object> {
    public final int action;
    public final BillingInfoFragment fragment;

    public BillingObserver(BillingInfoFragment billingInfoFragment, int i) {
        this.action = i;
        this.fragment = billingInfoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                BillingInfoFragment billingInfoFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                Objects.requireNonNull(billingInfoFragment);
                if (bool.booleanValue()) {
                    billingInfoFragment.showProgressDialog(null);
                    return;
                } else {
                    billingInfoFragment.hideProgressDialog();
                    return;
                }
            case 1:
                this.fragment.showErrorAlertDialog((String) obj);
                return;
            default:
                BillingInfoFragment billingInfoFragment2 = this.fragment;
                BillingInfoUiData billingInfoUiData = (BillingInfoUiData) obj;
                Objects.requireNonNull(billingInfoFragment2);
                // The data goes back under "billing_info", the same key the fragment reads from
                // its arguments, and -1 is the value of Activity.RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("billing_info", billingInfoUiData);
                billingInfoFragment2.finish(-1, intent);
                return;
        }
    }
}
