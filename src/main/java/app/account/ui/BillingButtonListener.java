/*
 * Routes toolbar clicks on the billing form to the fragment, with the action code given at
 * construction deciding whether the form is submitted or closed.
 */
package app.account.ui;

import android.view.View;

public final class BillingButtonListener implements View.OnClickListener {
    public final int action;
    public final BillingInfoFragment fragment;

    public BillingButtonListener(BillingInfoFragment billingInfoFragment, int i) {
        this.action = i;
        this.fragment = billingInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 submits. Every other code, such as the 1 the fragment gives the close button,
        // finishes the screen.
        switch (this.action) {
            case 0:
                this.fragment.submit();
                return;
            default:
                this.fragment.finish();
                return;
        }
    }
}
